// Stand-in for Firestore's ServerTimestamps helpers (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class ServerTimestamps {
    /** The default behaviour for pending server timestamps, numbered from 1: 1 none, 2 estimate, 3 previous. */
    public static final int DEFAULT_BEHAVIOR = 1;

    /** A pending server timestamp holds its local write time and the value it replaced in its map. */
    public static ProtoTimestamp getLocalWriteTime(FirestoreValue value) {
        FirestoreValue local = (FirestoreValue) value.mapValue.y().get("__local_write_time__");
        return local != null ? local.timestampValue : null;
    }

    public static FirestoreValue getPreviousValue(FirestoreValue value) {
        return (FirestoreValue) value.mapValue.y().get("__previous_value__");
    }
}
