package unnamed;

import com.belrotro.sangfy.models.Post;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * The server answer for a post's like (kind 1) or bookmark (kind 0) document, asked for when the
 * cache had none (PostActionListener). An existing document marks the post and its row.
 */
public final class PostStateSuccessListener implements OnSuccessListener {
    public final FeedAdapter2 feed;
    public final String postId;
    public final Post post;
    public final PostViewHolder2 viewHolder;
    public final int kind;

    public PostStateSuccessListener(FeedAdapter2 feed, String postId, Post post, PostViewHolder2 viewHolder, int kind) {
        this.feed = feed;
        this.postId = postId;
        this.post = post;
        this.viewHolder = viewHolder;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot doc = (DocumentSnapshot) result;
        if (doc == null || !doc.exists()) return;
        if (kind == 1) {
            feed.likedPostIds.add(postId);
            post.setLiked(true);
            FeedAdapter2.setHeartState(viewHolder, true);
        } else {
            feed.savedPostIds.add(postId);
            post.setSaved(true);
            FeedAdapter2.setBookmarkState(viewHolder, true);
        }
    }
}
