// Stand-in for material's dropdown touch-exploration listener (library insides of the tree's DropdownMenuEndIconDelegate copy); plain.
package unnamed;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

public final class DropdownTouchExplorationListener implements AccessibilityManagerCompat.TouchExplorationStateChangeListener {
    public final DropdownMenuEndIconDelegate delegate;
    public final int kind;

    public DropdownTouchExplorationListener(DropdownMenuEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        // A non-editable field hides its end icon from accessibility while touch exploration is on.
        if (delegate.autoCompleteTextView != null && !Preconditions2.isEditable(delegate.autoCompleteTextView)) {
            delegate.editText.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
