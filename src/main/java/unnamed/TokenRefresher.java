/*
 * Schedules the next token refresh on a handler, ahead of expiration by a margin. handler and
 * refreshTask must be set before scheduleRefresh runs. Each call replaces any pending refresh.
 */
package unnamed;

import android.os.Handler;

public final class TokenRefresher {
    public static final TaggedLogger logger = new TaggedLogger("TokenRefresher", "FirebaseAuth:");
    public DispatchTask refreshTask;
    public long marginMillis;
    public Handler handler;
    public volatile long delaySeconds;
    public volatile long expiration;

    public final void scheduleRefresh() {
        TokenRefresher.logger.verbose(StringFormatter.concat("Scheduling refresh for ", this.expiration - this.marginMillis));
        this.handler.removeCallbacks(this.refreshTask);
        final long currentTimeMillis = System.currentTimeMillis();
        // Times are in milliseconds, and the delay is floored to whole seconds and never negative.
        // Example: 65,500 ms left minus a 5,000 ms margin gives 60,500, so the delay is 60 s and
        // the task is posted after 60,000 ms.
        this.delaySeconds = Math.max(this.expiration - currentTimeMillis - this.marginMillis, 0L) / 1000L;
        this.handler.postDelayed(this.refreshTask, this.delaySeconds * 1000L);
    }
}
