// Stand-in for media3's FrameConsumptionManager (library insides merged into TaskScheduler2); plain: holds the frames waiting for a shader program (none is fed here).
package unnamed;

import java.util.ArrayDeque;

public class FrameConsumptionManager {
    public final TextureFactory glObjectsProvider;
    public final FieldRecord consumer;
    public final GlExecutor executor;
    /** Frames not yet handed on: each an Object[] {texId, presentationTimeUs}. */
    public final ArrayDeque<Object[]> pendingTasks = new ArrayDeque<>();

    public FrameConsumptionManager(TextureFactory glObjectsProvider, FieldRecord consumer, GlExecutor executor) {
        this.glObjectsProvider = glObjectsProvider;
        this.consumer = consumer;
        this.executor = executor;
    }

    public synchronized void onFlush() {
        pendingTasks.clear();
    }

    public synchronized void release() {
        pendingTasks.clear();
    }
}
