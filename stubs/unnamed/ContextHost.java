// Stand-in for media3's PlayerControlView (library insides merged into MultiModeAdapter mode 0, SettingsAdapter, AnimatorStateListener); plain: a view holding its player.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class ContextHost extends FrameLayout {
    /** The player the controls drive (a PlaybackController), or null. */
    public Object settingsHolder;

    public ContextHost(Context context) {
        super(context);
    }
}
