package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;

public final class SnapshotResultContinuation implements Continuation {
    public final DocumentReference source;
    public final int kind;

    public SnapshotResultContinuation(DocumentReference source, int kind) {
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
                DocumentReference ref = this.source;
                ref.getClass();
                ee2 item = (ee2)task.getResult();
                boolean exists = item != null && item.c();
                sq0 key = ref.key;
                FirebaseFirestore firestore = ref.firestore;
                return new DocumentSnapshot(firestore, key, item, true, exists);
        }
    }
}
