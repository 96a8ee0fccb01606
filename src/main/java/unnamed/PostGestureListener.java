package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belrotro.sangfy.models.Post;

/**
 * Gestures on a feed post's media: a double tap plays the big heart and likes the post (never
 * unlikes); a single tap toggles a video, or opens the post otherwise.
 */
public final class PostGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FeedAdapter2 adapter;
    public final PostViewHolder2 holder;
    public final Post post;
    public final AuthorClickListener openPost;

    public PostGestureListener(FeedAdapter2 adapter, PostViewHolder2 holder, Post post, AuthorClickListener openPost) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.openPost = openPost;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        new MultiTask(adapter, holder, post, 0).finish();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (post.isVideo()) {
            if (holder.player != null && holder.player.isPlaying()) holder.pauseVideo();
            else holder.toggleVideo();
        } else {
            openPost.onClick(holder.itemView);
        }
        return true;
    }
}
