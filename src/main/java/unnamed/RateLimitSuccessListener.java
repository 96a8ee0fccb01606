/*
 * Decides to allow or block from one rate_limits snapshot, comparing it with the time captured
 * when the check began. The result goes through FlagListener: a message and false to block, or
 * null and true to allow.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Last server-side check before a code is sent (kind 1: the e-mail's send document, same limits as
 * RateLimitCheckListener) or verified (kind 0: the verify lock). A missing document blocks nothing.
 */
public final class RateLimitSuccessListener implements OnSuccessListener {
    /**
     * Fixed when the listener is built, so the lock is compared with the request time rather than
     * the time the read returned.
     */
    public final long timestampMs;
    public final FlagListener callback;
    public final int kind;

    public RateLimitSuccessListener(long timestampMs, FlagListener callback, int kind) {
        this.timestampMs = timestampMs;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        long now = this.timestampMs;
        if (snapshot != null && snapshot.exists()) {
            Long lockedUntilMs = snapshot.getLong("lockedUntilMs");
            if (lockedUntilMs != null && now < lockedUntilMs) {
                // Minutes round up. With 61 seconds left, (61,000 + 59,999) / 60,000 = 2, and any
                // remaining lock shows at least 1 minute.
                long minutes = (lockedUntilMs - now + 59_999L) / 60_000L;
                this.callback.onFlagChanged(this.kind == 0
                        ? "Too many failed attempts. Verification temporarily locked for " + minutes + " minutes."
                        : "Rate limit reached for this email. Please wait " + minutes + " minutes.", false);
                return;
            }
            Long count24h = snapshot.getLong("count24h");
            // The daily cap applies only to sends; kind 0 is blocked only by the lock. A stored
            // count of 5 or more blocks the next request.
            if (this.kind != 0 && count24h != null && count24h >= 5L) {
                this.callback.onFlagChanged("Daily 24-hour OTP request limit reached. Please try again tomorrow.", false);
                return;
            }
        }
        this.callback.onFlagChanged(null, true);
    }
}
