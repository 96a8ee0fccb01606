/*
 * Runs one of two static callbacks on each global layout pass, picked by kind. Kind 0 passes the
 * target to CustomizableMediaView.b, and any other kind passes it to v0.a. The target is cast to
 * match.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.monetization.ads.nativeads.CustomizableMediaView;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                CustomizableMediaView.b((CustomizableMediaView) this.target);
                return;
            default:
                yads.v0.a((yads.v0) this.target);
                return;
        }
    }
}
