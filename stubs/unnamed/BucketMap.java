// Stand-in for Room's MigrationContainer (library insides merged into KeyedRegistry); plain.
package unnamed;

import java.util.HashMap;

public final class BucketMap {
    public final int kind;
    public HashMap buckets;

    public BucketMap(int kind) {
        this.kind = kind;
    }
}
