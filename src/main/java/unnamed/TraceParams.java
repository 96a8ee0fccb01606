package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * Kind 1: the read of one "app_traffic/{docId}" document failed; the document is written with its
 * id by a merge, which keeps any fields it already holds.
 */
public final class TraceParams implements OnFailureListener {
    public final int kind;
    public final String docId;
    public final DocumentReference ref;

    public TraceParams(int kind, String docId, DocumentReference ref) {
        this.kind = kind;
        this.docId = docId;
        this.ref = ref;
    }

    @Override
    public final void onFailure(Exception e) {
        HashMap<String, Object> created = new HashMap<>();
        created.put("id", this.docId);
        this.ref.set(created, SetOptions.merge());
    }
}
