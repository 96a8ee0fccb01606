// Stand-in for Firestore's TargetCache (library insides merged into DispatchRunnable); plain.
package unnamed;

import android.util.SparseArray;

public class TargetCache {
    public final SparseArray<TargetData> targets = new SparseArray<>();
    public DatabaseHolder persistence = new DatabaseHolder();
    public DocumentState lastRemoteSnapshotVersion = DocumentState.NONE;

    public void updateTarget(TargetData data) {
        targets.put(data.targetId, data);
    }

    public DocumentState getLastRemoteSnapshotVersion() {
        return lastRemoteSnapshotVersion;
    }

    /** Nothing is written: the stand-in keeps its metadata in memory. */
    public void saveMetadata() {
    }
}
