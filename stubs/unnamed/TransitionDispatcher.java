// Stand-in for androidx transition's Transition.TransitionNotification (newer than the served 1.2.0; library insides merged into MultiDispatchAdapter); plain.
package unnamed;

import androidx.transition.Transition;

public interface TransitionDispatcher {
    void notifyListener(Transition.TransitionListener listener, Transition transition, boolean isReverse);
}
