/*
 * Tracks an audio-focus state and derives a volume scale from it, pushing the scaled volume to the
 * attached listener's component whenever that scale changes. The system audio service is reached
 * through a memoized supplier, and a focus listener bound to the given handler is created with
 * this instance. Releasing focus first abandons it with the system on older platform levels, then
 * resets the state to 0, which restores full volume.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusManager {
    public final ValueSupplier audioManager;
    public final FocusListener focusListener;
    public int focusState;
    public MediaEventListener player;
    public float volumeScale = 1.0f;

    public AudioFocusManager(Context context, Handler handler, MediaEventListener mediaEventListener) {
        this.audioManager = ActivityLauncher.memoize(new ServiceProvider(context, 0));
        this.player = mediaEventListener;
        this.focusListener = new FocusListener(this, handler);
        this.focusState = 0;
    }

    public final void abandonAudioFocus2() {
        // States 0 and 1 skip the system call entirely; only other states can reach
        // abandonAudioFocus.
        if (this.focusState == 1 || this.focusState == 0) {
            return;
        }
        int sdkInt = Util2.sdkInt;
        ValueSupplier manager = this.audioManager;
        // On API 26 and above nothing is abandoned here.
        if (sdkInt < 26) {
            ((AudioManager) manager.get()).abandonAudioFocus(this.focusListener);
        }
    }

    public final void setFocusState(int state) {
        if (this.focusState == state) {
            return;
        }
        this.focusState = state;
        // state 4 lowers the volume to a fifth
        float scale = state == 4 ? 0.2f : 1.0f;
        // The listener hears only about scale changes: moving from state 2 to 3 keeps 1.0 and
        // notifies nothing, while 3 to 4 drops the scale to 0.2.
        if (this.volumeScale == scale) {
            return;
        }
        this.volumeScale = scale;
        MediaEventListener listener = this.player;
        if (listener != null) {
            ServiceComponent component = listener.component;
            // Sends the component's base volume times the new scale, so a volume of 0.5 in state 4
            // becomes 0.1.
            component.setParameter(1, 2, component.volume * component.audioFocusManager.volumeScale);
        }
    }

    /**
     * Both arguments are ignored and the result is always 1.
     */
    public final int releaseFocus(int state, boolean enabled) {
        abandonAudioFocus2();
        setFocusState(0);
        return 1;
    }
}
