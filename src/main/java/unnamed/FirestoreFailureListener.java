/*
 * Failure handler for a chain of Firestore post queries started from a ProfileFragment with an
 * owner id, an item id and a parameter map. On failure, kind 0 queries up to 50 posts whose userId
 * equals the owner id, and attaches a kind-2 success listener and a kind-2 copy of this handler.
 * Every other kind falls back to the fragment's loadPostsMentioningId with the same three values,
 * so a failure at either step ends in that lookup.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.Query;

import java.util.HashMap;

public final class FirestoreFailureListener implements OnFailureListener {
    public final String ownerId;
    public final ProfileFragment repository;
    public final String itemId;
    public final HashMap params;
    public final int kind;
    
    public FirestoreFailureListener(final int kind, final ProfileFragment repository, final String ownerId, final String itemId, final HashMap params) {
        this.kind = kind;
        this.repository = repository;
        this.ownerId = ownerId;
        this.itemId = itemId;
        this.params = params;
    }
    
    /**
     * Shorthand for kind 0, which takes the map before the item id, the reverse of the full
     * constructor's order.
     */
    public FirestoreFailureListener(final ProfileFragment repository, final String ownerId, final HashMap params, final String itemId) {
        this.kind = 0;
        this.repository = repository;
        this.ownerId = ownerId;
        this.params = params;
        this.itemId = itemId;
    }
    
    @Override
    public final void onFailure(final Exception ex) {
        switch (this.kind) {
            case 1: {
                final HashMap params = this.params;
                this.repository.loadPostsMentioningId(this.ownerId, this.itemId, params);
                break;
            }
            case 0: {
                final ProfileFragment repository = this.repository;
                final Query posts = repository.firestore.collection("posts");
                final String ownerId = this.ownerId;
                // The follow-up listeners carry the same owner id, item id and map, and kind 2
                // sends a second failure to loadPostsMentioningId instead of repeating this query.
                posts.whereEqualTo("userId", ownerId).limit(50L).get().addOnSuccessListener(new AuthoredPostsSuccessListener(2, repository, ownerId, this.itemId, this.params)).addOnFailureListener(new FirestoreFailureListener(2, repository, ownerId, this.itemId, this.params));
                break;
            }
            default: {
                final HashMap params2 = this.params;
                this.repository.loadPostsMentioningId(this.ownerId, this.itemId, params2);
                break;
            }
        }
    }
}
