/*
 * Paints the shadow of an arc or wedge as a radial gradient under a caller-supplied transform,
 * with colours fading from transparent at the centre through three shadow shades toward the rim. A
 * non-negative sweep records the wedge as a path, widens the bounds by the shadow offset and cuts
 * the wedge out before painting. A negative sweep skips those steps and reverses the shade order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowDrawer extends TransformRenderer {
    public final ArcShadowParams shapeParams;

    public ArcShadowDrawer(ArcShadowParams shadowParams) {
        this.shapeParams = shadowParams;
    }

    @Override
    public final void draw(Matrix transform, ShadowPaints shadowPaints, int shadowOffset, Canvas canvas) {
        ArcShadowParams s = shapeParams;
        float f = s.startAngle;
        float f2 = s.sweepAngle;
        RectF rect = new RectF(s.left, s.top, s.right, s.bottom);
        boolean clockwise = f2 < 0;
        Path arcPath = shadowPaints.path;
        int[] shadowColors = ShadowPaints.colors;
        if (clockwise) {
            shadowColors[0] = 0;
            shadowColors[1] = shadowPaints.colorEnd;
            shadowColors[2] = shadowPaints.colorMid;
            shadowColors[3] = shadowPaints.colorStart;
        } else {
            arcPath.rewind();
            arcPath.moveTo(rect.centerX(), rect.centerY());
            arcPath.arcTo(rect, f, f2);
            arcPath.close();
            // Negating the offset makes inset grow the rectangle, e.g. bounds 0..80 become -10..90
            // for an offset of 10.
            float inset = -shadowOffset;
            rect.inset(inset, inset);
            shadowColors[0] = 0;
            shadowColors[1] = shadowPaints.colorStart;
            shadowColors[2] = shadowPaints.colorMid;
            shadowColors[3] = shadowPaints.colorEnd;
        }
        float rCenterX = rect.width() / 2;
        if (rCenterX <= 0) {
            return;
        }
        // This stop is where the shadow band begins: with a radius of 50 and an offset of 10 it is
        // 0.8, and the middle stop sits halfway to the rim at 0.9. Entries 0 and 3 of the shared
        // static stop array are not written here.
        float f5 = 1.0f - ((float) shadowOffset / rCenterX);
        
        float[] positions = ShadowPaints.positions;
        positions[1] = f5;
        positions[2] = ((1.0f - f5) / 2) + f5;
        RadialGradient radialGradient = new RadialGradient(rect.centerX(), rect.centerY(), rCenterX, shadowColors, positions, Shader.TileMode.CLAMP);
        
        Paint cornerPaint = shadowPaints.cornerPaint;
        cornerPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(transform);
        // The vertical scale is height over width, e.g. 0.5 for a 100 by 50 rectangle, and it
        // applies on top of the caller's transform.
        canvas.scale(1.0f, rect.height() / rect.width());
        if (!clockwise) {
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, shadowPaints.shadowPaint);
        }
        canvas.drawArc(rect, f, f2, true, cornerPaint);
        canvas.restore();
    }
}
