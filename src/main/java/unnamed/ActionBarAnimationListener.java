/*
 * Runs the cleanup that follows an action bar animation on the shared DecorActionBar host, and the
 * mode given at construction picks the branch. Mode 0 finishes a hide: it resets translations,
 * hides the container, ends the pending action mode through its callback and asks the overlay
 * layout to reapply insets. Any other mode only drops the current animation and requests a new
 * layout of the container.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionBarAnimationListener extends NameResolver {
    public final int mode;
    public final DecorActionBar host;

    public ActionBarAnimationListener(DecorActionBar host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd() {
        DecorActionBar actionBar = this.host;
        switch(this.mode) {
            case 0:
                // Both translations are reset to zero only when content animations are on and a
                // content view exists; otherwise they are left as they are.
                if (actionBar.contentAnimationsEnabled) {
                    View contentView = actionBar.contentView;
                    if (contentView != null) {
                        contentView.setTranslationY(0.0F);
                        actionBar.container.setTranslationY(0.0F);
                    }
                }

                actionBar.container.setVisibility(View.GONE);
                actionBar.container.setTransitioning(false);
                actionBar.currentAnimation = null;
                ConnectionListener callback = actionBar.actionModeCallback;
                // The callback is told to destroy the mode before either reference is cleared, so
                // it still receives the mode object, and afterwards the host holds neither.
                if (callback != null) {
                    callback.onDestroyActionMode(actionBar.actionMode);
                    actionBar.actionMode = null;
                    actionBar.actionModeCallback = null;
                }

                ActionBarOverlayLayout overlayLayout = actionBar.overlayLayout;
                if (overlayLayout != null) {
                    WeakHashMap viewMap = ViewCompatHelper.viewMap;
                    ViewInsetsCompat.requestApplyInsets(overlayLayout);
                }
                break;
            default:
                actionBar.currentAnimation = null;
                actionBar.container.requestLayout();
                break;
        }

    }
}
