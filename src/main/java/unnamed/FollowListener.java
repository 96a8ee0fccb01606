/*
 * Handles a Firestore document read for a follow relationship and picks one of three actions by
 * mode. Modes 0 and 1 delete both sides of the link, users/followerId/following/followedId and
 * users/followedId/followers/followerId, and when the read document existed they call prefetchUser
 * on the BlockManager for the followingCount and followersCount fields. Any other mode treats
 * followerId as the name of a counter field and writes that counter, lowered by one, into the
 * users/followedId document. The BlockManager supplies the Firestore instance and the count
 * refresh, and the listener keeps no state between calls.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

public final class FollowListener implements OnSuccessListener {
    public final String followedId;
    public final String followerId;
    /**
     * Selects the branch in onSuccess: 0 and 1 remove the follow link, and any other value
     * decrements a counter.
     */
    public final int mode;
    public final BlockManager owner;

    public FollowListener(BlockManager blockManager, String followerId, String followedId, int mode) {
        this.mode = mode;
        this.owner = blockManager;
        this.followerId = followerId;
        this.followedId = followedId;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int currentMode = this.mode;
        // Starts at 1 and is cleared only in mode 1 when the snapshot is null or the document is
        // absent; no other branch reads it.
        int followFlag = 1;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        switch (currentMode) {
            case 0:
                BlockManager blockManager = this.owner;
                boolean wasFollowing = false;
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    wasFollowing = true;
                }
                FirebaseFirestore firestore = (FirebaseFirestore) blockManager.firestore;
                // Both deletes are issued whether or not the document existed, and their tasks are
                // not awaited, so the two can finish in either order.
                firestore.collection("users").document(this.followerId).collection("following").document(this.followedId).delete();
                firestore.collection("users").document(this.followedId).collection("followers").document(this.followerId).delete();
                // The counts are refreshed only when the snapshot showed an existing document.
                if (wasFollowing) {
                    blockManager.prefetchUser(this.followerId, "followingCount");
                    blockManager.prefetchUser(this.followedId, "followersCount");
                }
                break;
            case 1:
                BlockManager blockManager2 = this.owner;
                // Takes the same steps as mode 0; the flag that gates the count refresh is just
                // computed the other way round.
                if (documentSnapshot == null || !documentSnapshot.exists()) {
                    followFlag = 0;
                }
                FirebaseFirestore firestore2 = (FirebaseFirestore) blockManager2.firestore;
                firestore2.collection("users").document(this.followerId).collection("following").document(this.followedId).delete();
                firestore2.collection("users").document(this.followedId).collection("followers").document(this.followerId).delete();
                if (followFlag != 0) {
                    blockManager2.prefetchUser(this.followerId, "followingCount");
                    blockManager2.prefetchUser(this.followedId, "followersCount");
                }
                break;
            default:
                BlockManager blockManager3 = this.owner;
                blockManager3.getClass();
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // In this mode followerId carries the name of the field to decrement, not a
                    // user id.
                    String counterField = this.followerId;
                    Long currentCount = documentSnapshot.getLong(counterField);
                    // Null or non-positive counts become 0, so the stored value never drops below
                    // zero: 5 becomes 4, while 0 or null stays 0.
                    long decremented = (currentCount == null || currentCount.longValue() <= 0) ? 0L : currentCount.longValue() - 1;
                    // The map is written with SetOptions.merge, so only this one field changes and
                    // the rest of the user document is kept.
                    HashMap map = new HashMap();
                    map.put(counterField, Long.valueOf(decremented));
                    ((FirebaseFirestore) blockManager3.firestore).collection("users").document(this.followedId).set(map, SetOptions.merge());
                    break;
                }
                break;
        }
    }
}
