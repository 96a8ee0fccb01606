/*
 * Relays child add and remove events from a CoordinatorLayout to the optional listener held in the
 * layout's field s. On removal it first calls o(2) on the layout and only then relays the event.
 * Both callbacks skip the relay when that field is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final CoordinatorLayout layout;

    public CoordinatorHierarchyListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChildViewAdded(View view, View child) {

        ViewGroup.OnHierarchyChangeListener listener = layout.s;
        if (listener != null) {
            listener.onChildViewAdded(view, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {

        layout.o(2);

        ViewGroup.OnHierarchyChangeListener listener = layout.s;
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }
    }
}
