// Stand-in for media3's Player.Listener as the merged library insides name it (MultiRoleAdapter and others); plain.
package unnamed;

import androidx.media3.common.Player;

public interface TimelineListener extends Player.Listener {
    default void h(boolean enabled) {
    }

    default void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    default void onStateChanged(int state) {
    }

    default void onEvents(ListenerEvents events) {
    }
}
