// Stand-in for media3's frame processing task executor (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public class TimerTask {
    public FrameErrorListener listeners;
    public TimerScheduler scheduler;

    public TimerTask() {
    }

    /** The video graph's arguments (StorageEngine); no frames run here, so none is kept. */
    public TimerTask(Context context, EngineConfig factory, ColorInfo outputColorInfo, Object listener, Object debugViewProvider, Executor listenerExecutor, Object compositorSettings, boolean renderFramesAutomatically, long initialTimestampOffsetUs) {
    }
}
