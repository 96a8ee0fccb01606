/*
 * Listener for five androidx transition events; onTransitionStartBridge only forwards to
 * onTransitionStart, so implementers need not override it.
 */
package unnamed;

import androidx.transition.Transition;

public interface TransitionListener {
    void onTransitionCancel(Transition transition);

    void onTransitionEnd(Transition transition);

    void onTransitionPause(Transition transition);

    void onTransitionResume(Transition transition);

    void onTransitionStart(Transition transition);

    default void onTransitionStartBridge(Transition transition) {
        onTransitionStart(transition);
    }
}
