// Stand-in for androidx.core's soft-keyboard controller (library insides merged into WindowSystemUiController); plain.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ImeControllerImpl {
    public final View view;

    public ImeControllerImpl(View view) {
        this.view = view;
    }

    /**
     * Always hides through InputMethodManager, unlike androidx.core, which uses the platform
     * insets controller on API 30 and up.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
