// Reads SwipeDismissBehavior's package-private swipe direction and drag helper (library insides merged into CompositeDelegate, DispatchRunnable2); plain.
package com.google.android.material.behavior;

public final class SwipeDismissAccess {
    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }

    public static androidx.customview.widget.ViewDragHelper viewDragHelper(SwipeDismissBehavior behavior) {
        return behavior.viewDragHelper;
    }
}
