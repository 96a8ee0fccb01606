// Stand-in for gRPC's Attributes: an immutable map from keys to values.
package unnamed;

import java.util.IdentityHashMap;

public final class TaskResult {
    public static final TaskResult EMPTY = new TaskResult(new IdentityHashMap());

    public final IdentityHashMap data;

    public TaskResult(IdentityHashMap data) {
        this.data = data;
    }
}
