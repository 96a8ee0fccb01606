/*
 * Deferred job that reloads an ad into the bound holder for one post, passing the view count
 * increased by one. It reloads only while the holder still sits at the task's position and its
 * view is attached.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.Post;

public final class PostBindTask implements Runnable {
    public final int position;
    public final AdSlotBinder host;
    public final Post post;
    public final String source;
    public final int viewCount;

    public PostBindTask(AdSlotBinder binder, int position, Post post, String source, int viewCount) {
        this.host = binder;
        this.position = position;
        this.post = post;
        this.source = source;
        this.viewCount = viewCount;
    }

    @Override
    public final void run() {
        PostAdViewHolder holder = (PostAdViewHolder) this.host.holder;
        // The listener is cleared before the checks, so it is dropped even when no reload follows.
        holder.listener = null;
        if (this.position == holder.adPosition) {
            View view = holder.itemView;
            if (view != null && view.isAttachedToWindow()) {
                holder.loadAd(this.post, this.source, this.viewCount + 1, this.position);
            }
        }
    }
}
