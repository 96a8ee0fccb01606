// Stand-in for media3's surface texture renderer (library insides merged into TaskRunnable2, SurfaceFrameListener); plain.
package unnamed;

public class SurfaceRenderer {
    public StreamTask queue = new StreamTask();
}
