// Stand-in for media3's default-display change callback (library insides merged into DisplayChangeListener); plain.
package unnamed;

import android.view.Display;

public interface DisplayChangeCallback {
    void onDefaultDisplayChanged(Display display);

    static void notifyDisplayChanged(DisplayChangeCallback callback, Display display) {
        callback.onDefaultDisplayChanged(display);
    }
}
