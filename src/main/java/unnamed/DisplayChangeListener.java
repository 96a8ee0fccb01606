/*
 * Forwards changes of display 0 to a callback along with its current Display object; additions and
 * removals are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {

	public final DisplayChangeCallback listener;
	public final DisplayManager displayManager;

    public DisplayChangeListener(DisplayChangeCallback listener, DisplayManager displayManager) {
		this.listener = listener;
		this.displayManager = displayManager;
	}

	@Override
	public final void onDisplayAdded(int displayId) {
	}

	@Override
	public final void onDisplayChanged(int displayId) {
		// Only display id 0, the default display, is acted on. Changes to any other display are
		// dropped.
		if (displayId == 0) {
			Display display = displayManager.getDisplay(0);
			DisplayChangeCallback.notifyDisplayChanged(this.listener, display);
		}
	}

	@Override
	public final void onDisplayRemoved(int displayId) {
	}
}
