// Stand-in for shimmer's Shimmer settings (library insides merged into ShimmerDrawable; the served Shimmer keeps its fields package-private); plain: holds the values.
package unnamed;

public final class ShimmerConfig {
    public boolean autoStart;
    public int fixedWidth;
    public int fixedHeight;
    public float widthRatio;
    public float heightRatio;
    public int shape;
    public int startColor;
    public int endColor;
    public int direction;
    public boolean translucent;
    public boolean transparent;
    public float tilt;
}
