package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;

/**
 * The profile's own posts arrived: they join the map by document id and the posts mentioning the
 * user are loaded next, as ProfileFragment.loadAuthoredPosts does. FirestoreFailureListener
 * creates it with kind 2.
 */
public final class AuthoredPostsSuccessListener implements OnSuccessListener<QuerySnapshot> {
    public final int kind;
    public final ProfileFragment repository;
    public final String ownerId;
    public final String itemId;
    public final HashMap params;

    public AuthoredPostsSuccessListener(int kind, ProfileFragment repository, String ownerId, String itemId, HashMap params) {
        this.kind = kind;
        this.repository = repository;
        this.ownerId = ownerId;
        this.itemId = itemId;
        this.params = params;
    }

    @Override
    public void onSuccess(QuerySnapshot qs) {
        if (qs != null) {
            for (DocumentSnapshot doc : qs) {
                params.put(doc.getId(), doc);
            }
        }
        repository.loadPostsMentioningId(ownerId, itemId, params);
    }
}
