// Stand-in for media3 TexIdTextureManager's frame-processed task (library insides merged into TaskScheduler2); plain: holds the request, nothing listens here.
package unnamed;

public class TextureFrameTask implements FrameProcessingTask {
    public final int kind;
    public final Object target;
    public final FrameRequest request;

    public TextureFrameTask(int kind, Object target, FrameRequest request) {
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public void run() {
    }
}
