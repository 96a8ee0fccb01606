// Stand-in for gRPC RetriableStream's FutureCanceller (library insides merged into DispatchTask kind 9); plain.
package unnamed;

import java.util.concurrent.Future;

public class ScheduledHandle {
    public final Object lock;
    public boolean cancelled;
    public Future future;

    public ScheduledHandle(Object lock) {
        this.lock = lock;
    }

    public void setFuture(Future future) {
        synchronized (lock) {
            if (!cancelled) {
                this.future = future;
            }
        }
    }
}
