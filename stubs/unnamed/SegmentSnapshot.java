// Stand-in for material's ShapePath shadow operation (library insides merged into MessageUploadCallback); plain: a copy of a path's segments and matrix.
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;

public class SegmentSnapshot {
    public final ArrayList segments;
    public final Matrix matrix;

    public SegmentSnapshot(ArrayList segments, Matrix matrix) {
        this.segments = segments;
        this.matrix = matrix;
    }
}
