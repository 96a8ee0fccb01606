package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

public final class SnapshotResultContinuation implements Continuation {
    public final DocumentRef source;
    public final int kind;

    public SnapshotResultContinuation(DocumentRef source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                task.getResult();
                return this.source;
            default:
                DocumentRef ref = this.source;
                ref.getClass();
                ee2 item = (ee2)task.getResult();
                boolean exists = item != null && item.c();
                sq0 key = ref.key;
                FirebaseFirestore firestore = ref.firestore;
                return new br0(firestore, key, item, true, exists);
        }
    }
}
