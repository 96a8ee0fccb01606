// Stand-in for media3's AudioFocusManager.AudioFocusListener (library insides merged into AudioFocusManager and ActionRunnable kind 1); plain.
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager manager;
    public final Handler handler;

    public FocusListener(AudioFocusManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Handled on the player's thread.
        handler.post(new ActionRunnable(this, focusChange, 1));
    }
}
