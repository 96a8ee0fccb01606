// Stand-in for material's dropdown end-icon focus listener (library insides of the tree's DropdownMenuEndIconDelegate copy); plain.
package unnamed;

import android.view.View;

public final class DropdownFocusListener implements View.OnFocusChangeListener {
    public final DropdownMenuEndIconDelegate delegate;
    public final int kind;

    public DropdownFocusListener(DropdownMenuEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        delegate.textInputLayout.setEndIconActivated(hasFocus);
        // Losing focus closes the list.
        if (!hasFocus) {
            delegate.setDropdownOpen(false);
            delegate.ignoreNextEvent = false;
        }
    }
}
