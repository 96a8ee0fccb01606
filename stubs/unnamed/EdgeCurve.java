// Stand-in for material's ShapePath (library insides merged into MessageUploadCallback); plain: start and end points, no path operations.
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public class EdgeCurve {
    public float startX;
    public float startY;
    public float controlX;
    public float controlY;
    public boolean cubicToPath;
    public final ArrayList segments = new ArrayList();

    public void setArc(float startX, float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startX = startX;
        this.startY = startY;
        this.controlX = startX;
        this.controlY = startY;
        this.segments.clear();
    }

    public void appendTo(Matrix transform, Path path) {
    }

    public void applyLength(boolean cubicToPath) {
    }
}
