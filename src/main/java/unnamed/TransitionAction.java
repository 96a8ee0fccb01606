/*
 * Animation-listener actions for showing and hiding an action mode view, with kind choosing the
 * target: 0 an ActionModePopupShower, 1 an ActivityDelegate, anything else an ActionModeCallback.
 * Kinds 0 and 1 are fade-ins: onStart makes the view visible and onEnd pins alpha at 1. The
 * default kind is a fade-out whose onEnd hides the view, closes the mode and re-requests insets.
 * Every onEnd branch detaches and nulls the delegate's fadeAnimator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class TransitionAction extends NameResolver {
    public final int kind;

    public final Object target;

    public TransitionAction(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onEnd() {
        WeakHashMap animators;
        ActivityDelegate delegate;
        View parent;
        Object object = target;
        switch (kind) {
        case 0:
            ActionModePopupShower shower;
            ActivityDelegate showing;
            shower = (ActionModePopupShower) object;
            // Setting alpha to 1 at the end leaves the view fully opaque whatever value the
            // animation stopped at.
            shower.delegate.actionModeView.setAlpha(1.0F);
            showing = shower.delegate;
            // The listener is detached before the field is nulled, since afterwards the animator
            // can no longer be reached through the delegate.
            showing.fadeAnimator.setListener(null);
            showing.fadeAnimator = null;
            return;
        case 1:
            delegate = (ActivityDelegate) object;
            delegate.actionModeView.setAlpha(1.0F);
            delegate.fadeAnimator.setListener(null);
            delegate.fadeAnimator = null;
            return;
        default:
            ActionModeCallback callback;
            PopupWindow popup;
            ViewGroup subDecor;
            callback = (ActionModeCallback) object;
            ActivityDelegate hiding = (ActivityDelegate) callback.delegate;
            // The bar is GONE, so it also gives up its layout space.
            hiding.actionModeView.setVisibility(View.GONE);
            ActivityDelegate closing = (ActivityDelegate) callback.delegate;
            popup = closing.actionModePopup;
            // With a popup, dismissing it removes the view; otherwise the view sits in the layout,
            // so its parent is asked to re-apply insets now that it takes no space.
            if (popup != null) {
                popup.dismiss();
            } else if (closing.actionModeView.getParent() instanceof View) {
                parent = (View) closing.actionModeView.getParent();
                animators = ViewCompat.viewAnimators;
                ViewInsetsHelper.requestApplyInsets(parent);
            }
            closing.actionModeView.killMode();
            closing.fadeAnimator.setListener(null);
            closing.fadeAnimator = null;
            subDecor = closing.subDecor;
            animators = ViewCompat.viewAnimators;
            ViewInsetsHelper.requestApplyInsets(subDecor);
            return;
        }
    }

    /**
     * The view must become visible before the fade runs, or the animation
     * would not be seen.
     */
    @Override public void onStart() {
        ActivityDelegate delegate;
        View parent;
        WeakHashMap animators;
        Object object = target;
        switch (kind) {
        case 0:
            ((ActionModePopupShower) object).delegate.actionModeView.setVisibility(View.VISIBLE);
            break;
        case 1:
            delegate = (ActivityDelegate) object;
            delegate.actionModeView.setVisibility(View.VISIBLE);
            // Kind 1 also asks the parent to re-apply insets so the layout accounts for the newly
            // visible view; kind 0 only changes visibility.
            if (delegate.actionModeView.getParent() instanceof View) {
                parent = (View) delegate.actionModeView.getParent();
                animators = ViewCompat.viewAnimators;
                ViewInsetsHelper.requestApplyInsets(parent);
            }
            break;
        default:
            break;
        }
    }
}
