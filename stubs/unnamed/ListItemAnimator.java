// Stand-in for RecyclerView's DefaultItemAnimator bookkeeping (library insides merged into DispatchAnimatorListener); plain.
package unnamed;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

public abstract class ListItemAnimator extends SimpleItemAnimator {
    public final ArrayList moveAnimations = new ArrayList();

    /** Tells the listeners once no animation is left running. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
