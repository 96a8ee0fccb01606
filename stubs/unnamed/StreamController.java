// Stand-in for Firestore's AbstractStream (library insides merged into TaskRunnable2, StreamStateTask); plain.
package unnamed;

import java.util.concurrent.ScheduledFuture;

public class StreamController {
    public static long healthCheckMillis = 10000L;

    public StreamState2 state = StreamState2.Initial;
    public StreamSession session = new StreamSession();
    public ScheduledFuture timeout;
    public AsyncScheduler scheduler;

    /**
     * Here start only sets Starting; Firestore's start also opens the gRPC call.
     */
    public void start() {
        state = StreamState2.Starting;
    }

    public boolean isStarted() {
        return state != StreamState2.Initial;
    }

    public boolean isOpen() {
        return state == StreamState2.Open || state == StreamState2.Healthy;
    }
}
