// Stand-in for androidx core's ViewCompat API 30 helpers (library insides merged into ViewTagAccessor): hands on to the View's own accessors.
package unnamed;

import android.view.View;

public final class ViewTextHelper {
    public static CharSequence getText(View view) {
        return view.getStateDescription();
    }

    public static void setText(View view, CharSequence value) {
        view.setStateDescription(value);
    }
}
