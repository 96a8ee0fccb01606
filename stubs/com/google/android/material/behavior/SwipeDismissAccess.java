// Reads SwipeDismissBehavior's package-private swipe direction (library insides merged into CompositeDelegate); plain.
package com.google.android.material.behavior;

public final class SwipeDismissAccess {
    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
