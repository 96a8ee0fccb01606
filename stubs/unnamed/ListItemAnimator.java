// Stand-in for RecyclerView's DefaultItemAnimator bookkeeping (library insides merged into DispatchAnimatorListener, AnimatorRunnable); plain.
package unnamed;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

public abstract class ListItemAnimator extends SimpleItemAnimator {
    public final ArrayList moveAnimations = new ArrayList();
    public final ArrayList changeAnimations = new ArrayList();
    public final ArrayList addAnimations = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();

    /** Tells the listeners once no animation is left running. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
