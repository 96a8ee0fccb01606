// Stand-in for material's ShapeAppearanceModel (library insides merged into MessageUploadCallback); plain.
package unnamed;

public class CornerShapes {
    /**
     * Corner sizes start null in this stub, unlike material, where a default model has zero-size
     * corners.
     */
    public BoundsScaler sizeTopLeft;
    public BoundsScaler sizeTopRight;
    public BoundsScaler sizeBottomRight;
    public BoundsScaler sizeBottomLeft;
    public CornerStyle cornerTopLeft = new CornerStyle();
    public CornerStyle cornerTopRight = new CornerStyle();
    public CornerStyle cornerBottomRight = new CornerStyle();
    public CornerStyle cornerBottomLeft = new CornerStyle();
    public AbstractEdgeOp edgeTop = new AbstractEdgeOp();
    public AbstractEdgeOp edgeRight = new AbstractEdgeOp();
    public AbstractEdgeOp edgeBottom = new AbstractEdgeOp();
    public AbstractEdgeOp edgeLeft = new AbstractEdgeOp();
}
