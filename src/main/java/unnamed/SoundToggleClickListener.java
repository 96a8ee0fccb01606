package unnamed;

import android.view.View;

import com.google.android.gms.ads.VideoController;

/** Kind 25: a tap on the native ad's sound toggle mutes or unmutes its video and updates the icon. */
public final class SoundToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoController controller;
    public final Runnable updateIcon;

    public SoundToggleClickListener(int kind, VideoController controller, Runnable updateIcon) {
        this.kind = kind;
        this.controller = controller;
        this.updateIcon = updateIcon;
    }

    @Override
    public void onClick(View view) {
        controller.mute(!controller.isMuted());
        updateIcon.run();
    }
}
