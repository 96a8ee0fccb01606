// Stand-in for media3 TexIdTextureManager's queue-texture task (library insides merged into TaskScheduler2); plain: holds the frame's values, hands nothing on.
package unnamed;

public class FrameTask implements FrameProcessingTask {
    public final FieldSource manager;
    public final int texId;
    public final SizedImage format;
    public final long presentationTimeUs;

    public FrameTask(FieldSource manager, int texId, SizedImage format, long presentationTimeUs) {
        this.manager = manager;
        this.texId = texId;
        this.format = format;
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public void run() {
    }
}
