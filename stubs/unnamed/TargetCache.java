// Stand-in for Firestore's TargetCache (library insides merged into DispatchRunnable); plain.
package unnamed;

import android.util.SparseArray;

public class TargetCache {
    public final SparseArray<TargetData> targets = new SparseArray<>();

    public void updateTarget(TargetData data) {
        targets.put(data.targetId, data);
    }
}
