// Stand-in for Glide's TransformationUtils (library insides merged into CenterCropTransform); plain: draws through a matrix.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class TransformUtils {
    public static final Paint PAINT = new Paint(TransformationUtils.PAINT_FLAGS);

    /** Draws source into target through the matrix. */
    public static void applyMatrix(Bitmap source, Bitmap target, Matrix matrix) {
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, matrix, PAINT);
        canvas.setBitmap(null);
    }
}
