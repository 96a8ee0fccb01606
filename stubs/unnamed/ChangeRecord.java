// Stand-in for RecyclerView's DefaultItemAnimator.ChangeInfo (library insides merged into AnimatorRunnable); plain.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ChangeRecord {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
