// Stand-in for ConstraintLayout's ConstraintSet (library insides merged into ConstraintLayoutAttributes); plain: keeps the ids of the cloned layout's children.
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class ConstraintSnapshot {
    public final List<Integer> viewIds = new ArrayList<>();

    public void cloneFrom(ConstraintLayout layout) {
        viewIds.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            viewIds.add(child.getId());
        }
    }
}
