// Stand-in for Firestore's LocalStore target bookkeeping (library insides merged into ActionRunnable kind 5); plain.
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalTargets {
    public final SparseArray targets = new SparseArray();
    public final HashMap targetIds = new HashMap();
    public final HashMap<Integer, List> referencesByTarget = new HashMap<>();
    public final LocalPersistence store = new LocalPersistence();

    /** Removes and returns the document keys referenced by the target. */
    public List releaseReferences(int targetId) {
        List keys = referencesByTarget.remove(targetId);
        return keys != null ? keys : new ArrayList();
    }
}
