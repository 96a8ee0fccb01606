package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/** A feed post's media pager: the counter follows the page, "2/3" on the second of three. */
public final class PageChangeListener2 extends ViewPager2.OnPageChangeCallback {
    public final PostViewHolder2 holder;
    public final List mediaUrls;

    public PageChangeListener2(PostViewHolder2 holder, List mediaUrls) {
        this.holder = holder;
        this.mediaUrls = mediaUrls;
    }

    @Override
    public final void onPageSelected(int position) {
        if (holder.mediaCount != null) {
            holder.mediaCount.setText((position + 1) + "/" + mediaUrls.size());
        }
    }
}
