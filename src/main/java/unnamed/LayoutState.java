/*
 * Mutable holder of four edge coordinates and a RecyclerView view holder.
 */
package unnamed;

public final class LayoutState {
    public int bottom;
    public int left;
    public int right;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder scroller;
    public int top;
}
