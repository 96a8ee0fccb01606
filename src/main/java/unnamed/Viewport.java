/*
 * A mutable holder for a scale factor and an integer width and height.
 */
package unnamed;

public final class Viewport {
    public float scale;
    public int width;
    public int height;

    public Viewport() {
        super();
    }
}
