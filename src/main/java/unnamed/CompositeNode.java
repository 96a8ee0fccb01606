/*
 * Holds child widgets in an array, with a count of the slots in use, and registers them into a
 * widget group.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CompositeNode extends LayoutWidget {
    public LayoutWidget[] children = new LayoutWidget[4];
    public int childCount = 0;

    /**
     * Only the first childCount slots are read; a child already in the group is not added twice,
     * but every child is still passed to hf1.c0.
     */
    public final void addChildrenToGroup(int orientation, WidgetGroup group, ArrayList list) {
        for (int i = 0; i < this.childCount; i++) {
            LayoutWidget child = this.children[i];
            if (!group.widgets.contains(child)) {
                group.widgets.add(child);
            }
        }
        for (int i = 0; i < this.childCount; i++) {
            hf1.c0(this.children[i], orientation, list, group);
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void updateChildren() {
    }
}
