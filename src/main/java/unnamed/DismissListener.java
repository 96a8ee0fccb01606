/*
 * Popup dismiss callback that detaches a global-layout listener from the spinner's view tree, so
 * the listener stops firing once the popup has closed.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerDropdown popup;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public DismissListener(SpinnerDropdown spinnerDropdown, ViewTreeObserver.OnGlobalLayoutListener globalLayoutWatcher) {
        this.popup = spinnerDropdown;
        this.layoutListener = globalLayoutWatcher;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        SpinnerDropdown spinnerDropdown = this.popup;
        ViewTreeObserver viewTreeObserver = spinnerDropdown.spinner.getViewTreeObserver();
        if (viewTreeObserver != null) {
            // removeGlobalOnLayoutListener is the older, deprecated name for
            // removeOnGlobalLayoutListener, and both remove the same registration.
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
