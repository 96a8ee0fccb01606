/*
 * Frame-source stage that queues its work on the inherited executor rather than running it on the
 * caller's thread. initPipeline must run first, because close, flush and pendingCount require the
 * FrameConsumptionManager it builds. renderFrame also needs setFormat and setListener to have
 * stored non-null values. Each of these preconditions fails with NullPointerException when unmet.
 * The queue holds the renderer, the metadata listener and the executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Objects;

public final class TaskScheduler2 extends FieldSource {
    public final TextureFactory renderer;

    public FrameConsumptionManager queue;

    public FrameListener listener;

    public SizedImage format;

    public TaskScheduler2(TextureFactory renderer, GlExecutor scheduler) {
        super(scheduler);
        this.renderer = renderer;
    }

    @Override
    public final synchronized void close() throws FrameData {
        FrameConsumptionManager videoQueue = this.queue;
        Objects.requireNonNull(videoQueue);
        videoQueue.release();
        super.close();
    }

    @Override
    public final void renderFrame(int minLevel, long maxLevel) {
        SizedImage sizedImage = this.format;
        Objects.requireNonNull(sizedImage);
        FrameListener frameListener = this.listener;
        Objects.requireNonNull(frameListener);
        // The task captures the current format, so a later setFormat does not change a frame
        // already submitted.
        FrameTask frameTask = new FrameTask(this, minLevel, sizedImage, maxLevel);
        this.executor.submit(frameTask, true);
    }

    @Override
    public final void prepare() {}

    @Override
    public final void flush() {
        FrameConsumptionManager videoQueue = this.queue;
        Objects.requireNonNull(videoQueue);
        GlExecutor glHandler = this.executor;
        FrameConsumptionManager videoQueue2 = this.queue;
        FrameConsumptionManager videoQueue3 = this.queue;
        Objects.requireNonNull(videoQueue3);
        // The flush is submitted to the executor as a TextureTask of kind 4 on the queue.
        TextureTask videoQueueEndOpRenderFlush =
                new TextureTask(videoQueue2, 4);
        glHandler.submit(videoQueueEndOpRenderFlush, true);
    }

    @Override
    public final int pendingCount() {
        FrameConsumptionManager videoQueue = this.queue;
        Objects.requireNonNull(videoQueue);
        int pendingTaskCount;
        // Locks the queue object while reading the size of its pending deque.
        synchronized (videoQueue) {
            pendingTaskCount = ((ArrayDeque) videoQueue.pendingTasks).size();
        }
        return pendingTaskCount;
    }

    @Override
    public final void setFormat(SizedImage format, boolean streamChanged) {
        this.format = format;
    }

    @Override
    public final void stopProcessing() {
        // The stop is posted as this stage's TextureTask of kind 3 rather than done inline.
        this.executor.submit(new TextureTask(this, 3), true);
    }

    @Override
    public final void scheduleFrame(FrameRequest frameRequest) {
        this.executor.submit(new TextureFrameTask(4, this, frameRequest), true);
    }

    @Override
    public final void setListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public final void initPipeline(FieldRecord frameMetadataListener) {
        this.queue = new FrameConsumptionManager(this.renderer, frameMetadataListener, this.executor);
    }
}
