// Stand-in for androidx core's ViewCompat API 28 helpers (library insides merged into ViewTagAccessor): hands on to the View's own accessors.
package unnamed;

import android.view.View;

public final class ViewStateHelper {
    public static Boolean getFlag(View view) {
        return view.isScreenReaderFocusable();
    }

    public static void setFlag(View view, Boolean value) {
        view.setScreenReaderFocusable(value != null && value);
    }

    public static CharSequence getText(View view) {
        return view.getAccessibilityPaneTitle();
    }

    public static void setText(View view, CharSequence value) {
        view.setAccessibilityPaneTitle(value);
    }

    public static Boolean getSecondFlag(View view) {
        return view.isAccessibilityHeading();
    }

    public static void setSecondFlag(View view, Boolean value) {
        view.setAccessibilityHeading(value != null && value);
    }
}
