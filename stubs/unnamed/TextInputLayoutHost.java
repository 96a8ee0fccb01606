// Stand-in for material's EndCompoundLayout (package-private in material; host of the tree's DropdownMenuEndIconDelegate copy); plain.
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputLayoutHost {
    public final TextInputLayout textInputLayout;
    public final View endIconView;

    public TextInputLayoutHost(TextInputLayout textInputLayout, View endIconView) {
        this.textInputLayout = textInputLayout;
        this.endIconView = endIconView;
    }

    public Context getContext() {
        return textInputLayout.getContext();
    }
}
