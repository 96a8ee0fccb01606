/*
 * Groups the local store, a request dispatcher and two ChannelRef streams on the same handler,
 * with kinds 0 and 1; maxItems is fixed at 50.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class SyncConfig {
  public final LocalPersistence store;
  public final ActionDispatcher requestQueue;
  public final ChannelRef primary;
  public final ChannelRef secondary;
  public final int maxItems;

  public static final long minuteMillis = TimeUnit.MINUTES.toMillis(1);
  public static final long shortTimeoutMillis = TimeUnit.SECONDS.toMillis(15);

  public SyncConfig(final LocalPersistence store, final AsyncScheduler executors, final TargetChangeHandler handler) {
    final ChannelRef primaryStream = new ChannelRef(handler, 0);
    final ChannelRef secondaryStream = new ChannelRef(handler, 1);
    this.maxItems = 50;
    this.store = store;
    // The dispatcher gets this before primary and secondary are assigned, so during its
    // constructor they read as null.
    this.requestQueue = new ActionDispatcher(20, this, executors, false);
    this.primary = primaryStream;
    this.secondary = secondaryStream;
  }
}
