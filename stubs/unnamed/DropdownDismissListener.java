// Stand-in for material's dropdown dismiss listener (library insides of the tree's DropdownMenuEndIconDelegate copy); plain.
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownMenuEndIconDelegate delegate;

    public DropdownDismissListener(DropdownMenuEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss() {
        // The touch that dismissed the list must not reopen it at once.
        delegate.ignoreNextEvent = true;
        delegate.lastTouchTime = System.currentTimeMillis();
        delegate.setDropdownOpen(false);
    }
}
