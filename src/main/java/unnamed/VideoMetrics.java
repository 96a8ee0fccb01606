/*
 * Mutable holder for a video's frame count, width, height, left and top offsets, rotation and
 * pixel aspect.
 */
package unnamed;

public final class VideoMetrics {
    public int frameCount;
    public int height;
    public int left;
    public int rotation;
    public float pixelAspect;
    public int top;
    public int width;
}
