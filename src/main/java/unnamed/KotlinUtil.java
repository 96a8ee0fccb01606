package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * Kind 1: the read of one "app_traffic/{docId}" document succeeded; a document that does not
 * exist yet is created with its id.
 */
public final class KotlinUtil implements OnSuccessListener<DocumentSnapshot> {
    public final int kind;
    public final String docId;
    public final DocumentReference ref;

    public KotlinUtil(int kind, String docId, DocumentReference ref) {
        this.kind = kind;
        this.docId = docId;
        this.ref = ref;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        if (snapshot == null || !snapshot.exists()) {
            HashMap<String, Object> created = new HashMap<>();
            created.put("id", this.docId);
            this.ref.set(created, SetOptions.merge());
        }
    }
}
