/*
 * Draws an animated shimmer. A gradient shader is built from a ShimmerConfig and sized to a band
 * of the bounds. On each draw it is rotated by the configured tilt and shifted along the
 * configured direction by the animator's current fraction, sweeping across the rectangle. Bounds
 * changes rebuild the shader and try to start the animator; setAlpha and setColorFilter do
 * nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShimmerDrawable extends Drawable {
    public ValueAnimator animator;
    public final AnimatorUpdateListener callback = new AnimatorUpdateListener(this, 4);
    public ShimmerConfig config;
    public final Rect bounds = new Rect();
    public final Paint paint = new Paint();
    public final Matrix matrix = new Matrix();

    public ShimmerDrawable() {
        this.paint.setAntiAlias(true);
    }

    /**
     * The animator starts only if it exists and is not yet started, the config has autoStart set,
     * and a Drawable.Callback is attached.
     */
    public final void startAnimation() {
        if (this.animator != null
                && !this.animator.isStarted()
                && this.config != null
                && this.config.autoStart
                && getCallback() != null) {
            this.animator.start();
        }
    }

    public final void updateShader() {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Empty bounds or a missing config leave the previous shader in place.
        if (width != 0 && height != 0 && this.config != null) {
            // A positive fixed size wins; otherwise the bounds are scaled by the ratio and
            // rounded. For example, width 300 with widthRatio 0.5 gives 150.
            int width2 = this.config.fixedWidth > 0 ? this.config.fixedWidth : Math.round(((float) width) * this.config.widthRatio);
            int height2 = this.config.fixedHeight > 0 ? this.config.fixedHeight : Math.round(((float) height) * this.config.heightRatio);
            Shader shader;
            if (this.config.shape == 1) {
                // Shape 1 uses a radial gradient centred in the band with radius max(w, h) divided
                // by √2; for example, a 150x100 band gives about 106.07.
                shader = new RadialGradient(width2 / 2.0f, height2 / 2.0f, (float) (((double) Math.max(width2, height2)) / Math.sqrt(2.0d)), this.config.startColor, this.config.endColor, Shader.TileMode.CLAMP);
            } else {
                // Directions 1 and 3 run the gradient vertically from (0,0) to (0,h), and all
                // others run it horizontally to (w,0). CLAMP repeats the end colours beyond the
                // band.
                boolean z = this.config.direction == 1 || this.config.direction == 3;
                shader = new LinearGradient(0.0f, 0.0f, (float) (z ? 0 : width2), (float) (z ? height2 : 0), this.config.startColor, this.config.endColor, Shader.TileMode.CLAMP);
            }
            this.paint.setShader(shader);
        }
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // -1 and -3 are PixelFormat.OPAQUE and TRANSLUCENT. A translucent or transparent config
        // reports translucent, and no config reports opaque.
        return this.config == null || !(this.config.translucent || this.config.transparent) ? -1 : -3;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn until there is a config and updateShader has set a shader.
        if (this.config != null && this.paint.getShader() != null) {
            float tan = (float) Math.tan(Math.toRadians(this.config.tilt));
            Rect bounds = this.bounds;
            // Tilt lengthens the travel in both directions. For example, 200x100 bounds with a 20°
            // tilt (tan about 0.364) give travelY about 172.8 and travelX about 236.4.
            float travelY = bounds.width() * tan + (float) bounds.height();
            float travelX = tan * bounds.height() + (float) bounds.width();
            // Without an animator the fraction is 0, so the band stays at its starting offset.
            float animatedFraction = this.animator != null ? this.animator.getAnimatedFraction() : 0.0f;
            float dx = 0.0f;
            float dy;
            // Direction 1 sweeps bottom to top, 2 left to right, 3 top to bottom, and any other
            // value right to left. For example, the default direction at fraction 0.5 gives dx 0.
            switch (this.config.direction) {
                case 1:
                    dy = com.google.android.material.animation.AnimationUtils.lerp(travelY, -travelY, animatedFraction);
                    break;
                case 2:
                    dx = com.google.android.material.animation.AnimationUtils.lerp(-travelX, travelX, animatedFraction);
                    dy = 0.0f;
                    break;
                case 3:
                    dy = com.google.android.material.animation.AnimationUtils.lerp(-travelY, travelY, animatedFraction);
                    break;
                default:
                    dx = com.google.android.material.animation.AnimationUtils.lerp(travelX, -travelX, animatedFraction);
                    dy = 0.0f;
                    break;
            }
            // The matrix is reset, rotated about the centre, then translated. postTranslate
            // applies the shift after the rotation, so the sweep follows the screen axes rather
            // than the tilted ones.
            this.matrix.reset();
            this.matrix.setRotate(this.config.tilt, ((float) bounds.width()) / 2.0f, ((float) bounds.height()) / 2.0f);
            this.matrix.postTranslate(dx, dy);
            this.paint.getShader().setLocalMatrix(this.matrix);
            canvas.drawRect(bounds, this.paint);
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        int width = rect.width();
        int height = rect.height();
        // Only the width and height are kept, with the origin at 0,0; draw fills this rect rather
        // than getBounds().
        this.bounds.set(0, 0, width, height);
        // The shader is rebuilt for the new size before the animator start is tried.
        updateShader();
        startAnimation();
    }
}
