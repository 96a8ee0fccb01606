// Stand-in for Guava's ListenableFuture (library insides merged into DelegatingScheduledFuture); plain.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFutureCompat extends Future {
    void addListener(Runnable listener, Executor executor);
}
