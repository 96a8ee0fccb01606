/*
 * Applies fonts to views as they join a ViewGroup: a TextView child goes to
 * ArgumentChecker.applyFont, a nested ViewGroup goes to applyFontToGroup, and any other view or
 * any removal is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class HierarchyFontListener implements ViewGroup.OnHierarchyChangeListener {
    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View parent, View child) {
        if (child instanceof TextView) {
            ArgumentChecker.applyFont((TextView) child);
        } else if (child instanceof ViewGroup) {
            ArgumentChecker.applyFontToGroup((ViewGroup) child);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View parent, View child) {
    }
}
