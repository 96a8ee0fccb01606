// Stand-in for recyclerview's FastScroller (library insides merged into FeedScrollListener); plain.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbScroller {
    public RecyclerView recyclerView;
    public int viewWidth;
    public int viewHeight;
    public int scrollbarMinimumRange;
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;
    public int state;

    /**
     * This only stores the state, whereas FastScroller also redraws and shows or hides the thumb.
     */
    public void setState(int state) {
        this.state = state;
    }
}
