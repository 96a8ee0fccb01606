// Stand-in for material's Snackbar as its inlined make/setAction/show reach inside it (library insides merged into AppUpdateManager); shown through the real BaseTransientBottomBar.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.belrotro.sangfy.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class FlagHolder extends BaseTransientBottomBar<FlagHolder> {
    /** The button and text styles a themed snackbar layout needs. */
    public static final int[] SNACKBAR_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    public int duration;
    public boolean hasAction;
    public final QueueCallback managerCallback = new QueueCallback() {
        @Override
        public void show() {
            setDuration(duration);
            FlagHolder.this.show();
        }

        @Override
        public void dismiss(int event) {
            FlagHolder.this.dismiss();
        }
    };

    public FlagHolder(Context context, ViewGroup parent, View content, com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
        this.view = (ViewGroup) getView();
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
