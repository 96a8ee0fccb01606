// Stand-in for material's TextInputLayout internals (library insides merged into FieldTextWatcher); plain.
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.widget.LinearLayout;

public class TextFieldLayout extends LinearLayout {
    /** restoringSavedState */
    public boolean C0;
    /** counterEnabled */
    public boolean m;
    /** placeholderEnabled */
    public boolean u;
    /** the edit text's minimum height */
    public int v0;

    public TextFieldLayout(Context context) {
        super(context);
    }

    /** updateLabelState */
    public void u(boolean animate, boolean force) {
    }

    /** updateCounter */
    public void n(Editable text) {
    }

    /** updatePlaceholderText */
    public void v(Editable text) {
    }
}
