// Stand-in for media3's renderer step lambdas (library insides merged into TaskRunnable2, SurfaceFrameListener); plain.
package unnamed;

public class RenderTask implements Runnable {
    public final SurfaceRenderer renderer;
    public final int kind;

    public RenderTask(SurfaceRenderer renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
