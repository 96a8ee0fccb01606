// Stand-in for media3's TextureManager, the frame source base (library insides merged into SessionHolder, TaskScheduler2); plain.
package unnamed;

public abstract class FieldSource {
    public final GlExecutor executor;

    public FieldSource(GlExecutor executor) {
        this.executor = executor;
    }

    /** Queues the texture's frame at the given time. */
    public abstract void renderFrame(int texId, long presentationTimeUs);

    public abstract void prepare();

    public abstract void flush();

    public abstract int pendingCount();

    public abstract void setFormat(SizedImage format, boolean streamChanged);

    /** The current input stream ends. */
    public abstract void stopProcessing();

    public abstract void scheduleFrame(FrameRequest frameRequest);

    public abstract void setListener(FrameListener listener);

    /** Sets up frame consumption towards the given listener. */
    public abstract void initPipeline(FieldRecord frameMetadataListener);

    public void close() throws FrameData {
    }
}
