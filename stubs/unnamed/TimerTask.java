// Stand-in for media3's frame processing task executor (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public class TimerTask {
    public FrameErrorListener listeners;
    public TimerScheduler scheduler;
    /** The registered input's index. */
    public int currentIndex;
    public Object settings;

    public TimerTask() {
    }

    /** The video graph's arguments (StorageEngine); no frames run here, so none is kept. */
    public TimerTask(Context context, EngineConfig factory, ColorInfo outputColorInfo, Object listener, Object debugViewProvider, Executor listenerExecutor, Object compositorSettings, boolean renderFramesAutomatically, long initialTimestampOffsetUs) {
    }

    /** Registers input index; no processor is made here, so only the index is kept. */
    public void prepareChannel(int index) {
        this.currentIndex = index;
    }

    /** The processor of input index; none is made here. */
    public Object channelAt(int index) {
        return null;
    }
}
