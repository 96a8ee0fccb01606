/*
 * Animates a GestureCropImageView one frame per run, easing the image toward an offset of
 * (targetX, targetY) from its start. Unless keepAnchor is set, it also zooms from startScale by up
 * to maxDelta around the crop rectangle's centre. The view is held weakly, so a collected view
 * ends the animation. Otherwise the runnable reposts itself until the duration has elapsed or the
 * image covers the crop bounds.
 */
package unnamed;

import com.yalantis.ucrop.view.GestureCropImageView;

import java.lang.ref.WeakReference;

public final class ScrollAnimator implements Runnable {
    public final WeakReference<GestureCropImageView> viewRef;
    public final long durationMs;
    public final long startTime;
    public final float startX, startY, targetX, targetY, startScale, maxDelta;
    public final boolean keepAnchor;

    public ScrollAnimator(GestureCropImageView view, long durationMs,
                          float startX, float startY, float targetX, float targetY,
                          float startScale, float maxDelta,
                          boolean keepAnchor) {
        this.viewRef = new WeakReference<>(view);
        this.durationMs = durationMs;
        this.startTime = System.currentTimeMillis();
        this.startX = startX;
        this.startY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.startScale = startScale;
        this.maxDelta = maxDelta;
        this.keepAnchor = keepAnchor;
    }

    @Override
    public final void run() {
        GestureCropImageView view = viewRef.get();
        if (view == null) return;

        // Elapsed time is clamped to the duration, so progress never exceeds 1; once elapsed
        // equals duration, the run applies no move at all.
        float elapsed = Math.min(durationMs, System.currentTimeMillis() - startTime);
        float duration = durationMs;

        float progress = (elapsed / duration);
        float eased = progress - 1;
        // Cubic ease-out: at progress 0.5, eased = (-0.5)^3 + 1 = 0.875, so seven eighths of the
        // move is done halfway through.
        eased = (eased * eased * eased) + 1;

        float nextX = targetX * eased;
        float nextY = eased * targetY;
        float zoomDelta = Easing.ease(elapsed, maxDelta, duration);

        if (elapsed < duration) {
            float[] position = view.currentPosition;
            // The shift is the eased target offset minus how far the image has already moved from
            // the start, so each frame applies only the remainder.
            float dx = nextX - (position[0] - startX);
            float dy = nextY - (position[1] - startY);
            view.b(dx, dy);

            if (!keepAnchor) {
                view.zoomInImage(startScale + zoomDelta, view.cropRect.centerX(), view.cropRect.centerY());
            }

            if (!view.coversBounds(view.points)) {
                view.post(this);
            }
        }
    }
}
