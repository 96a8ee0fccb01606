// Stand-in for appcompat's AppCompatDelegateImpl panel state (library insides merged into TaggedAdapter); plain.
package unnamed;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public class AppCompatWindowDelegate {
    public boolean hasActionBar;
    public Window window;
    public boolean destroyed;
    public ViewHolderState[] panels;

    /** Tells the window callback that the panel closed. */
    public void callOnPanelClosed(int featureId, ViewHolderState panel, MenuBuilder menu) {
        Window.Callback callback = window != null ? window.getCallback() : null;
        if (callback != null && !destroyed) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    public void closePanel(ViewHolderState panel, boolean doCallback) {
        panel.isShowing = false;
    }
}
