// Stand-in for recyclerview's ItemTouchHelper (library insides merged into DispatchTask kind 0); plain: its view and recover animations.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerDragController {
    public RecyclerView recyclerView;
    public final ArrayList dragItems = new ArrayList();
}
