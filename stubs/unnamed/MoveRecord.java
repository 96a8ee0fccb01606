// Stand-in for RecyclerView's DefaultItemAnimator.MoveInfo (library insides merged into AnimatorRunnable); plain.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class MoveRecord {
    public RecyclerView.ViewHolder holder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
