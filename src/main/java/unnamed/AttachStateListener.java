/*
 * Cancels a banner container's scheduled reload once the container leaves the window; attaching
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/** A banner container left the window: its pending banner reload is cancelled. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final AdManager manager;
    /**
     * Held weakly so this listener does not keep a removed container alive; a collected container
     * leaves nothing to cancel.
     */
    public final WeakReference<FrameLayout> container;

    public AttachStateListener(AdManager manager, WeakReference<FrameLayout> container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        FrameLayout adContainer = container.get();
        if (adContainer != null) manager.cancelBannerRefresh(adContainer);
    }
}
