/*
 * Plain mutable holder grouping an animator with its view, window id, name, transition state and
 * values, with no behavior of its own.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class TransitionInfo {

    public Animator animator;
    public TransitionState state;
    public TransitionValues transition;
    public View view;
    public WindowId windowId;
    public String name;
}
