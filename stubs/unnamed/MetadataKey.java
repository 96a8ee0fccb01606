// Stand-in for gRPC's Metadata.Key (library insides merged into DispatchRunnable4); plain.
package unnamed;

import java.util.BitSet;

public class MetadataKey {
    public static final BitSet validChars = new BitSet();
    public final String name;

    public MetadataKey(String name) {
        this.name = name;
    }
}
