// Stand-in for material's ShapePath.PathArcOperation (library insides merged into ArcShadowDrawer); plain.
package unnamed;

public class ArcShadowParams {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float startAngle;
    public float sweepAngle;
}
