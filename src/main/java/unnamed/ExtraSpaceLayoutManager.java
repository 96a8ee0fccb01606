/*
 * A LinearLayoutManager for a carousel that lays out extra items beyond both edges, sized by the
 * carousel's content view, and that scrolls to a position with CarouselSmoothScroller.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ExtraSpaceLayoutManager extends LinearLayoutManager {

    public final CarouselView carousel;

    // 0: extra space follows the width, otherwise the height
    public final int axis;

    public ExtraSpaceLayoutManager(CarouselView carouselView, int mode, int axis) {
        super(mode);
        this.carousel = carouselView;
        this.axis = axis;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void calculateExtraLayoutSpace(LayoutState2 layoutState2, int[] extraSpace) {
        // Both slots, start and end, get the full content size; for example, with a width of 1080
        // px, 1080 px of items are laid out past each edge, so neighbouring items are ready before
        // they scroll into view.
        if (this.axis == 0) {
            extraSpace[0] = this.carousel.contentView.getWidth();
            extraSpace[1] = this.carousel.contentView.getWidth();
            return;
        }
        extraSpace[0] = this.carousel.contentView.getHeight();
        extraSpace[1] = this.carousel.contentView.getHeight();
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void smoothScrollToPosition(RecyclerView recyclerView, LayoutState2 layoutState2, int position) {
        // The layout state argument plays no part here; only the target position is passed to the
        // scroller.
        androidx.recyclerview.widget.RecyclerView.SmoothScroller scroller = new CarouselSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
