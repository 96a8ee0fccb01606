/*
 * Reacts to a failed token refresh by scheduling a retry with a growing delay on the
 * TokenRefresher held as the DispatchTask's target. Only x51 failures are handled, and any other
 * exception is ignored.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class TokenRefreshFailureListener implements OnFailureListener {
    public final DispatchTask refresher;

    public TokenRefreshFailureListener(DispatchTask dispatchTask) {
        this.refresher = dispatchTask;
    }

    @Override
    public final void onFailure(Exception exc) {
        if (exc instanceof x51) {
            TokenRefresher.logger.verbose("Failure to refresh token; scheduling refresh after failure");
            TokenRefresher tokenRefresher = (TokenRefresher) this.refresher.target;
            int i = (int) tokenRefresher.delaySeconds;
            // Doubles the delay up to 960 seconds; any other value restarts at 30.
            tokenRefresher.delaySeconds = (i == 30 || i == 60 || i == 120 || i == 240 || i == 480) ? 2 * tokenRefresher.delaySeconds : i != 960 ? 30L : 960L;
            long currentTimeMillis = System.currentTimeMillis();
            // With a delay of 60 the expiration is now plus 60000 ms, the same delay that is
            // passed to postDelayed.
            tokenRefresher.expiration = (tokenRefresher.delaySeconds * 1000) + currentTimeMillis;
            TokenRefresher.logger.verbose(StringFormatter.concat("Scheduling refresh for ", tokenRefresher.expiration));
            tokenRefresher.handler.postDelayed(tokenRefresher.refreshTask, tokenRefresher.delaySeconds * 1000);
        }
    }
}
