/*
 * Continues a Firestore task in one of two ways. Kind 0 calls getResult, which rethrows a failed
 * task's error, then returns the stored document reference. Other kinds turn the task's
 * FirestoreDoc result into a DocumentSnapshot for that reference.
 */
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
                // A null reference throws here, before the result is read.
                ref.getClass();
                FirestoreDoc item = (FirestoreDoc)task.getResult();
                // exists is false when the result is null or isFoundDocument returns false, and a
                // null result also passes null data.
                boolean exists = item != null && item.isFoundDocument();
                String key = ref.getPath();
                FirebaseFirestore firestore = ref.getFirestore();
                return new DocumentSnapshot(firestore, key, item == null ? null : item.data, true, exists);
        }
    }
}
