/*
 * Sets an ImageView's icon to match a video controller's mute state; SoundToggleClickListener runs
 * it right after toggling mute.
 */
package unnamed;

import android.widget.ImageView;

import com.belrotro.sangfy.R;
import com.google.android.gms.ads.VideoController;

/** Kind 1: the native ad's sound icon follows the video's mute state. */
public final class SoundIconUpdater implements Runnable {
    public final int kind;
    public final VideoController controller;
    public final ImageView icon;

    public SoundIconUpdater(int kind, VideoController controller, ImageView icon) {
        this.kind = kind;
        this.controller = controller;
        this.icon = icon;
    }

    @Override
    public void run() {
        // The mute state is read on each run, not cached, so the icon matches the controller at
        // that moment.
        icon.setImageResource(controller.isMuted() ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);
    }
}
