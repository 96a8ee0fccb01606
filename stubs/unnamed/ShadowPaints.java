// Stand-in for material's ShadowRenderer (library insides merged into ArcShadowDrawer, TransformRenderer); plain.
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public class ShadowPaints {
    /** Gradient colours and stops, shared and overwritten by each draw. */
    public static final int[] colors = new int[4];
    public static final float[] positions = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Path path = new Path();
    public final Paint cornerPaint = new Paint(Paint.DITHER_FLAG);
    public final Paint shadowPaint = new Paint();
    public int colorStart;
    public int colorMid;
    public int colorEnd;
}
