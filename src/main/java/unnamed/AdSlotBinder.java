/*
 * Runs one deferred step for a post list's ad slot or for a view that moves with an animation. The
 * second constructor captures a PostAdViewHolder, the position it was bound for, an attempt count
 * and a preferred ad source, which applyFullWidthLayout and scheduleAd read back. The first
 * constructor keeps only a view, which applyScrollOffset moves using index (a public field that
 * starts at 0) as its starting offset. The Object fields hold different things depending on the
 * constructor used, so each method casts them back to the types its constructor stored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.belrotro.sangfy.models.Post;

import java.util.List;

public final class AdSlotBinder {
    public final Object holder;
    public int tag;
    public int index;
    public Object network;
    public final Object item;

    public AdSlotBinder(View itemView) {
        this.holder = new int[2];
        this.item = itemView;
    }

    public AdSlotBinder(PostAdViewHolder pav, int relativePosition, int count, String preferredSource, Post post) {
        this.holder = pav;
        this.tag = relativePosition;
        this.index = count;
        this.network = preferredSource;
        this.item = post;
    }

    /** Makes the ad slot full width with a bottom margin and shows it. */
    public void applyFullWidthLayout() {
        PostAdViewHolder pav = (PostAdViewHolder) holder;
        // Stops when the holder's adPosition no longer equals the position captured at
        // construction, so a binder made for an earlier binding leaves a rebound holder untouched.
        if (tag != pav.adPosition) return;
        if (pav.itemView != null) {
            ViewGroup.LayoutParams lp = pav.itemView.getLayoutParams();
            if (lp instanceof androidx.recyclerview.widget.RecyclerView.LayoutParams) {
                androidx.recyclerview.widget.RecyclerView.LayoutParams slp = (androidx.recyclerview.widget.RecyclerView.LayoutParams) lp;
                slp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                slp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 16 dp converted to pixels and truncated: at density 2.625 this gives 42.
                int marginPx = (int) (16 * pav.itemView.getContext().getResources().getDisplayMetrics().density);
                slp.setMargins(0, 0, 0, marginPx);
                pav.itemView.setLayoutParams(slp);
            } else if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pav.itemView.setLayoutParams(lp);
            }
            // The view is shown even when lp was null and nothing was resized.
            pav.itemView.setVisibility(View.VISIBLE);
            pav.itemView.requestLayout();
        }
    }

    /**
     * Moves the view along with the first running animation whose type mask contains 8.
     */
    public void applyScrollOffset(InsetsSet insetsSet, List<AnimationWrapper> animations) {
        for (AnimationWrapper animation : animations) {
            if ((animation.impl.getTypeMask() & 8) != 0) {
                // Moves linearly from index toward 0 as the fraction runs from 0 to 1: with index
                // 300 and fraction 0.25 the view sits at 225.
                float translationY = com.google.android.material.animation.AnimationUtils.lerp(index, 0, animation.impl.getInterpolatedFraction());
                ((View) item).setTranslationY(translationY);
                // Only the first matching animation is applied.
                break;
            }
        }
    }

    /** Schedules a delayed load from the other ad network, or collapses the slot after two attempts. */
    public void scheduleAd() {
        PostAdViewHolder pav = (PostAdViewHolder) holder;
        if (tag != pav.adPosition) return;
        // index counts attempts: at 2 or more, or with no view to post on, the slot collapses
        // instead of trying again.
        if (index >= 2 || pav.itemView == null) {
            pav.collapse();
            return;
        }
        String network = (String) this.network;
        // Switches away from the last source; with any other source, even attempts go to yandex
        // and odd ones to admob, so index 1 picks admob.
        String targetProvider = "admob".equalsIgnoreCase(network) ? "yandex"
                : "yandex".equalsIgnoreCase(network) ? "admob"
                : (index % 2 == 0 ? "yandex" : "admob");
        Post randomPost = (Post) item;
        // The task is kept in pav.listener as well as posted, so the holder holds a reference to
        // the pending load.
        PostBindTask loadTask = pav.listener = new PostBindTask(this, tag, randomPost, targetProvider, index);
        pav.itemView.postDelayed(loadTask, 1200L);
    }
}
