/*
 * Toggles a like or a bookmark on a post-style ad card. The shared Post model and the holder are
 * updated before any network call. Then, when a user id is present, one Firestore document is
 * created or deleted, keyed so that repeated taps overwrite or remove the same entry. The bookmark
 * flag fixed by the constructor picks the branch. No listener is attached to the writes, so the
 * card keeps its new state whatever the write's outcome.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.belrotro.sangfy.models.Post;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

/**
 * The like and bookmark buttons of a post-style ad in the feed, as PostActionListener2 does for
 * posts: the card changes at once, and a signed-in user's like goes to posts/{adId}/likes/{uid},
 * the bookmark to users/{uid}/bookmarks/{adId}. The constructor's argument order picks the
 * button: (holder, uid, context, post, db, adId) likes, (holder, uid, post, adId, db, context)
 * bookmarks.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final PostAdViewHolder holder;
    public final String myUid;
    public final Context context;
    public final Post post;
    public final FirebaseFirestore db;
    public final String adId;
    /**
     * Set only by the constructor: false for the like signature, true for the bookmark one.
     * onClick branches on it.
     */
    public final boolean bookmark;

    public ProfileClickListener(PostAdViewHolder holder, String myUid, Context context, Post post, FirebaseFirestore db, String adId) {
        this.holder = holder;
        this.myUid = myUid;
        this.context = context;
        this.post = post;
        this.db = db;
        this.adId = adId;
        this.bookmark = false;
    }

    public ProfileClickListener(PostAdViewHolder holder, String myUid, Post post, String adId, FirebaseFirestore db, Context context) {
        this.holder = holder;
        this.myUid = myUid;
        this.context = context;
        this.post = post;
        this.db = db;
        this.adId = adId;
        this.bookmark = true;
    }

    @Override
    public final void onClick(View view) {
        if (bookmark) {
            // The new state is the opposite of the model's, so repeated taps follow the model
            // rather than the icon.
            boolean saved = !post.isSaved();
            post.setSaved(saved);
            holder.setBookmarked(saved);
            // Without a signed-in id, the toggle changes only the card and the model.
            if (myUid == null) return;
            if (saved) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("postId", adId);
                data.put("userId", myUid);
                data.put("createdAt", FieldValue.serverTimestamp());
                // Keyed by the ad id, so saving again overwrites the one bookmark rather than
                // adding a second.
                db.collection("users").document(myUid).collection("bookmarks").document(adId).set(data);
            } else {
                db.collection("users").document(myUid).collection("bookmarks").document(adId).delete();
            }
            return;
        }
        boolean liked = !post.isLiked();
        post.setLiked(liked);
        // Example: 4 likes becomes 5 on a like and 3 on an unlike. A count of 0 stays 0 on an
        // unlike because of Math.max.
        int count = liked ? post.getLikesCount() + 1 : Math.max(0, post.getLikesCount() - 1);
        post.setLikesCount(count);
        holder.setLiked(liked);
        // The count goes straight to the text view when it exists. It is also passed to
        // updateLikesAndComments together with the unchanged comment count.
        if (holder.likesCount != null) holder.likesCount.setText(String.valueOf(count));
        holder.updateLikesAndComments(count, post.getCommentsCount());
        if (myUid == null) return;
        if (liked) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("userId", myUid);
            data.put("reaction", "like");
            data.put("createdAt", FieldValue.serverTimestamp());
            // Keyed by the user id, so one user holds at most one like document per ad.
            db.collection("posts").document(adId).collection("likes").document(myUid).set(data);
        } else {
            db.collection("posts").document(adId).collection("likes").document(myUid).delete();
        }
    }
}
