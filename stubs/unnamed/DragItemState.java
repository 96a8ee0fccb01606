// Stand-in for recyclerview's ItemTouchHelper.RecoverAnimation (library insides merged into DispatchTask kind 0); plain.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class DragItemState {
    public RecyclerView.ViewHolder holder;
    public boolean removed;
    public boolean settled;
}
