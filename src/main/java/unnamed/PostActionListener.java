/*
 * A completion handler that settles whether the signed-in user has liked a feed post (mode 0) or
 * bookmarked it (any other mode). It first records the post as checked in the adapter. When the
 * finished read returned an existing document, it marks the post, adds its id to the adapter's set
 * and updates the view holder's icon. Otherwise it issues a second read of a fixed Firestore path
 * and leaves the outcome to a PostStateSuccessListener.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.models.Post;

public final class PostActionListener implements OnCompleteListener {
    public final FeedAdapter2 feed;
    public final String postId;
    public final Post post;
    public final FirebaseUser source;
    public final PostViewHolder2 viewHolder;
    public final int mode;
    
    public PostActionListener(final FeedAdapter2 feed, final String postId, final Post post, final PostViewHolder2 viewHolder, final FirebaseUser source, final int mode) {
        this.mode = mode;
        this.feed = feed;
        this.postId = postId;
        this.post = post;
        this.viewHolder = viewHolder;
        this.source = source;
    }
    
    @Override
    public final void onComplete(final Task task) {
        switch (this.mode) {
            case 0: {
                final FeedAdapter2 feed = this.feed;
                // The id is recorded as checked before the result is examined, so it counts as
                // checked even when the read failed or found nothing.
                feed.likeCheckedIds.add(this.postId);
                // A failed task, a null result and a missing document all take the fallback read
                // below.
                if (task.isSuccessful() && task.getResult() != null && ((DocumentSnapshot)task.getResult()).exists()) {
                    feed.likedPostIds.add(this.postId);
                    this.post.setLiked(true);
                    FeedAdapter2.setHeartState(this.viewHolder, true);
                }
                else {
                    // The fallback reads posts/{postId}/likes/{uid} and needs source to be
                    // non-null. No failure listener is attached, so a failed fallback leaves the
                    // heart as it was.
                    FirebaseFirestore.getInstance().collection("posts").document(this.postId).collection("likes").document(this.source.getUid()).get().addOnSuccessListener(new PostStateSuccessListener(feed, this.postId, this.post, this.viewHolder, 1));
                }
                break;
            }
            default: {
                final FeedAdapter2 feed2 = this.feed;
                feed2.bookmarkCheckedIds.add(this.postId);
                if (task.isSuccessful() && task.getResult() != null && ((DocumentSnapshot)task.getResult()).exists()) {
                    feed2.savedPostIds.add(this.postId);
                    this.post.setSaved(true);
                    FeedAdapter2.setBookmarkState(this.viewHolder, true);
                }
                else {
                    // The bookmark fallback reads users/{uid}/bookmarks/{postId} and passes mode
                    // 0, where the like fallback passes 1.
                    FirebaseFirestore.getInstance().collection("users").document(this.source.getUid()).collection("bookmarks").document(this.postId).get().addOnSuccessListener(new PostStateSuccessListener(feed2, this.postId, this.post, this.viewHolder, 0));
                }
                break;
            }
        }
    }
}
