// Stand-in for uCrop's GestureCropImageView (library insides merged into TaggedAdapter); plain: holds the scale and crop rectangle.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    public final RectF cropRect = new RectF();
    private float minScale = 1.0f;
    private float maxScale = 10.0f;
    private float currentScale = 1.0f;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public void zoomInImage(float scale, float centerX, float centerY) {
        if (scale <= maxScale) {
            currentScale = scale;
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        currentScale *= deltaScale;
    }

    /** The running zoom-to-position animation, if any. */
    public Runnable L;

    /** The scale a double tap zooms to: five double taps span min to max scale. */
    public float getDoubleTapTargetScale() {
        return getCurrentScale() * (float) Math.pow(maxScale / minScale, 1.0f / 5);
    }

    /** Moves the image by the given offsets; nothing is drawn here, so nothing moves. */
    public void b(float dx, float dy) {
    }

    /** The image centre and corners; nothing is drawn here, so they stay at zero. */
    public final float[] currentPosition = new float[2];
    public final float[] points = new float[8];

    /** Whether the image covers the crop rectangle; nothing is drawn here, so it always does. */
    public boolean coversBounds(float[] corners) {
        return true;
    }

    /** The crop rectangle's width over height; 0 keeps the image's own. */
    public float targetAspectRatio;

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void cancelAllAnimations() {
    }

    public void setImageToWrapCropBounds(boolean animate) {
        currentScale = Math.max(minScale, Math.min(maxScale, currentScale));
    }
}
