// Stand-in for Guava's ListenableScheduledFuture (library insides merged into DelegatingScheduledFuture); plain.
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface ListenableDelegate extends ListenableFutureCompat, ScheduledFuture {
}
