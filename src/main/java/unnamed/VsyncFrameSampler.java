/*
 * Samples display vsync times on a dedicated handler thread using reference-counted Choreographer
 * frame callbacks. CMD_INIT obtains that thread's Choreographer. Each CMD_SAMPLE adds a user, and
 * the first one starts callbacks; each CMD_STOP removes one, and the last stops them and resets
 * the sample. Each callback stores the frame time in lastFrameTimeNanos and re-posts itself 500 ms
 * later, so while running the sample refreshes about twice a second. Apart from
 * lastFrameTimeNanos, all state is touched only on the handler thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

public final class VsyncFrameSampler implements Choreographer.FrameCallback, Handler.Callback {

    private static final int CMD_INIT = 1;
    private static final int CMD_SAMPLE = 2;
    private static final int CMD_STOP = 3;
    public static final VsyncFrameSampler INSTANCE = new VsyncFrameSampler();

    public final Handler handler;

    public Choreographer choreographer;
    public int callbackCount;
    /**
     * Holds -9223372036854775807 while no callbacks run; it is volatile so that writes made on the
     * handler thread are visible to readers on other threads.
     */
    public volatile long lastFrameTimeNanos = -9223372036854775807L;

    public VsyncFrameSampler() {
        HandlerThread handlerThread = new HandlerThread("ExoPlayer:FrameReleaseChoreographer");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        int sdkInt = Util2.sdkInt;
        handler = new Handler(looper, this);
        // Choreographer.getInstance works per Looper thread, so it is fetched through CMD_INIT on
        // the handler thread rather than in the constructor.
        handler.sendEmptyMessage(CMD_INIT);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
        Choreographer choreographer = this.choreographer;
        choreographer.getClass();
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CMD_INIT:
                try {
                    choreographer = Choreographer.getInstance();
                } catch (RuntimeException e) {
                    CollectionHelpers.logWarning("Vsync sampling disabled due to platform error", e);
                }
                return true;

            case CMD_SAMPLE:
                Choreographer choreographer = this.choreographer;
                if (choreographer != null) {
                    int newCount = ++callbackCount;
                    if (newCount == 1) { // Start frame callbacks on the first request
                        choreographer.postFrameCallback(this);
                    }
                }
                return true;

            case CMD_STOP:
                Choreographer choreographer2 = this.choreographer;
                if (choreographer2 != null) {
                    int newCount = --callbackCount;

                    if (newCount == 0) { // Stop frame callbacks when the last request is released
                        choreographer2.removeFrameCallback(this);
                        lastFrameTimeNanos = -9223372036854775807L;
                    }
                }
                return true;

            default:
                return false;
        }
    }
}
