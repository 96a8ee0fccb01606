// Stand-in for material's EndIconDelegate (package-private in material; base of the tree's DropdownMenuEndIconDelegate copy); plain.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    public final Context context;
    /** The end icon view (the name the subclass uses). */
    public final View editText;

    public EndIconDelegate(TextInputLayoutHost host) {
        this.textInputLayout = host.textInputLayout;
        this.context = host.getContext();
        this.editText = host.endIconView;
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public int getIconDrawable() {
        return 0;
    }

    public int getIconContentDescription() {
        return 0;
    }

    public boolean isIconSupported(int boxBackgroundMode) {
        return true;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getFocusChangeListener() {
        return null;
    }

    public AccessibilityManagerCompat.TouchExplorationStateChangeListener getAccessibilityDelegate() {
        return null;
    }

    public boolean isDropdownEnabled() {
        return false;
    }

    public boolean isDropdownOpen() {
        return false;
    }

    public void setEditText(EditText editText) {
    }

    public void onEditorChanged() {
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
    }
}
