/*
 * Result consumer whose kind picks one of three jobs. Kind 0 wraps a Reachability result in a
 * DispatchRunnable and enqueues it on the scheduler. Kind 1 turns a cursor row into an IndexRecord
 * and adds it to an IndexStore. Any other kind records a DocPath and writes a row through a reused
 * SQLite statement.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConsumerTask implements ValueConsumer {
    public final Object owner;
    public final Object targetObject;
    public final int kind;

    public ConsumerTask(int kind, Object owner, Object targetObject) {
        this.kind = kind;
        this.owner = owner;
        this.targetObject = targetObject;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                RemoteStore store = (RemoteStore) owner;
                DispatchRunnable dispatch = new DispatchRunnable(29, store, (Reachability) result);
                ((AsyncScheduler) targetObject).enqueueAndForget(dispatch);
                break;
            case 1:
                HashMap statsById = (HashMap) this.targetObject;
                Cursor cursor = (Cursor) result;
                IndexStore indexStore = (IndexStore) this.owner;
                try {
                    // Columns are read by position: 0 is the index id, 1 the collection group, 2
                    // the encoded segment blob.
                    int indexId = cursor.getInt(0);
                    String collectionGroup = cursor.getString(1);
                    BlobParser parsed = BlobParser.parse(cursor.getBlob(2));
                    ArrayList segments = BlobParser.decodeSegments(parsed);
                    // Ids with no entry in statsById get IndexRecord.EMPTY stats.
                    IndexStats stats = statsById.containsKey(indexId) ? (IndexStats) statsById.get(indexId) : IndexRecord.EMPTY;
                    indexStore.add(new IndexRecord(indexId, collectionGroup, segments, stats));
                    break;
                } catch (InvalidProtocolException e) {
                    FirestoreAssert.fail("Failed to decode index: " + e);
                    throw null;
                }
            default:
                // The insert runs only when addPath returns true; on false nothing is written.
                if (((TaggedHandler) this.owner).addPath((DocPath) result)) {
                    String collectionGroupId = ((DocPath) result).getId();
                    DocPath parentPath = ((DocPath) result).popLast();
                    SQLiteStatement statement = (SQLiteStatement) this.targetObject;
                    // The statement is shared across calls, so earlier bindings are cleared before
                    // binding the last path segment and the encoded parent path.
                    statement.clearBindings();
                    statement.bindString(1, collectionGroupId);
                    statement.bindString(2, EncodedPath.encode(parentPath));
                    statement.execute();
                }
                break;
        }
    }
}
