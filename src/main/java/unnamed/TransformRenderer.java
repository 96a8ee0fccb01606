/*
 * Base for drawers that render onto a canvas with a matrix and shadow paints; each instance owns
 * one matrix, and all instances share scratchMatrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class TransformRenderer {
    public final Matrix matrix = new Matrix();
    public static final Matrix scratchMatrix = new Matrix();

    public abstract void draw(Matrix matrix, ShadowPaints shadowPaints, int i, Canvas canvas);
}
