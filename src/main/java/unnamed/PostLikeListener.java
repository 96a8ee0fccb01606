/*
 * Handles the result of reading this user's like document for a post, then creates or removes the
 * like to match. The like lives in two places: under the post's likes collection keyed by userId,
 * and, when a FirebaseUser is present, as a copy keyed by postId in the collection
 * PathBuilder.subcollection returns for users, userId and likes. Writes and deletes are started
 * without waiting for them to finish.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.ui.home.PostDetailActivity;

import java.util.HashMap;

public final class PostLikeListener implements OnSuccessListener {

    public final int mode;
    public final PostDetailActivity activity;
    public final String userId;
    public final FirebaseUser userRef;

    public PostLikeListener(PostDetailActivity postdetailactivity, String s, FirebaseUser firebaseuser, int i) {
        mode = i;
        activity = postdetailactivity;
        userId = s;
        userRef = firebaseuser;
    }

    // Mode 0 adds the like when it does not exist yet; any other mode removes an existing like.
    @Override
    public final void onSuccess(Object input) {
        FirebaseUser user = this.userRef;
        String userId = this.userId;
        PostDetailActivity activity = this.activity;

        switch (this.mode) {
            case 0:
                int i = PostDetailActivity.DEFAULT_INT;
                activity.getClass();
                DocumentSnapshot snapshot = (DocumentSnapshot) input;
                // Returning when the like already exists stops a repeated add from resetting
                // createdAt.
                if ((snapshot != null) && snapshot.exists()) {
                    return;
                }

                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("userId", userId);
                hashMap.put("reaction", "like");
                FieldValue serverTimestamp = FieldValue.serverTimestamp();
                hashMap.put("createdAt", serverTimestamp);
                activity.firestore.collection("posts").document(activity.postId).collection("likes").document(userId).set(hashMap);
                // The post-side like is written even with no FirebaseUser; only the user-side
                // copy, carrying the post's media, caption and author details, depends on it.
                if (user != null) {
                    HashMap<String, Object> likedPostMap = new HashMap<String, Object>();
                    likedPostMap.put("postId", activity.postId);
                    // likedAt shares the same serverTimestamp sentinel as createdAt.
                    likedPostMap.put("likedAt", serverTimestamp);
                    likedPostMap.put("mediaUrl", activity.mediaUrl);
                    likedPostMap.put("caption", activity.caption);
                    likedPostMap.put("authorId", activity.authorId);
                    likedPostMap.put("authorName", activity.userName);
                    likedPostMap.put("authorUsername", activity.userHandle);
                    likedPostMap.put("authorAvatar", activity.userAvatar);
                    PathBuilder.subcollection(activity.firestore, "users", userId, "likes").document(activity.postId).set(likedPostMap);
                    return;
                }
                return;
            default:
                int j = PostDetailActivity.DEFAULT_INT;
                activity.getClass();
                snapshot = (DocumentSnapshot) input;
                boolean flag = false;
                if (snapshot != null) {
                    flag = snapshot.exists();
                }
                // A null or missing snapshot means there is no like to remove.
                if (!flag) {
                    return;
                }
                activity.firestore.collection("posts").document(activity.postId).collection("likes").document(userId).delete();
                if (user != null) {
                    PathBuilder.subcollection(activity.firestore, "users", userId, "likes").document(activity.postId).delete();
                }
                break;
        }
    }
}
