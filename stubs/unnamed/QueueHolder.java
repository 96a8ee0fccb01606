// Stand-in for Firestore's LocalStore (library insides merged into DispatchRunnable); plain.
package unnamed;

import android.util.SparseArray;

public class QueueHolder {
    public MutationStore mutationStore = new MutationStore();
    public DatabaseHolder database = new DatabaseHolder();
    public LocalDocuments documentViews = new LocalDocuments();
    public TagHolder references = new TagHolder();
    public final SparseArray targetsById = new SparseArray();
    public TargetCache targetCache = new TargetCache();
    public RemoteDocumentCache documentCache = new RemoteDocumentCache();
    public CredentialUser user;

    public void switchUser(CredentialUser user) {
        this.user = user;
        this.mutationStore = new MutationStore();
    }

    /**
     * Always false here, while Firestore's LocalStore can decide to persist target data.
     */
    public static boolean shouldPersist(TargetData oldData, TargetData newData, Object change) {
        return false;
    }
}
