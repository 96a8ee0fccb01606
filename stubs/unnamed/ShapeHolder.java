// Stand-in for material's MaterialShapeDrawable shadow state (library insides merged into MessageUploadCallback); plain.
package unnamed;

import java.util.BitSet;

public class ShapeHolder {
    public final BitSet flags = new BitSet(8);
    public final SegmentSnapshot[] cornerSegments = new SegmentSnapshot[4];
    public final SegmentSnapshot[] edgeSegments = new SegmentSnapshot[4];
}
