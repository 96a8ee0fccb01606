/*
 * When a task fails, deletes the "users" document with the stored id from Firestore and then
 * reports success to the stored AgoraConfig listener. Both kind branches run the same steps, so
 * kind does not change the outcome.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;

public final class DeleteUserFailureListener implements OnFailureListener {
    public final FirebaseFirestore firestore;
    public final String userId;
    public final AgoraConfig successListener;
    public final int kind;

    public DeleteUserFailureListener(FirebaseFirestore firestore, String userId, AgoraConfig successListener, int kind) {
        this.kind = kind;
        this.firestore = firestore;
        this.userId = userId;
        this.successListener = successListener;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.kind) {
            case 0: {
                // The delete is started but not awaited, so onSuccess runs before the delete
                // finishes or fails.
                this.firestore.collection("users").document(this.userId).delete();
                this.successListener.onSuccess();
                return;
            }
            default:
                this.firestore.collection("users").document(this.userId).delete();
                this.successListener.onSuccess();
                return;
        }
    }
}
