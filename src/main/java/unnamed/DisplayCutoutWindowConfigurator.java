/*
 * Lets a window's content always extend into display cutout areas by setting the cutout mode on
 * the window's layout attributes.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayCutoutWindowConfigurator extends WindowConfigurator {
	@Override
	public void configure(Window window) {
		Intrinsics.checkNotNull(window, "window");
		WindowManager.LayoutParams attrs = window.getAttributes();
		// This changes the object returned by getAttributes in place.
		attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
	}
}
