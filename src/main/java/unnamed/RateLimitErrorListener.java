/*
 * When the server call fails, this falls back to RateLimiter's static Firestore check with the
 * same action, identifier and callback, so the caller still receives an answer.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** checkRateLimit could not be called: reads the rate_limits document directly instead. */
public final class RateLimitErrorListener implements OnFailureListener {
    public final RateLimiter owner;
    public final String action;
    public final String identifier;
    public final MultiTask callback;

    public RateLimitErrorListener(RateLimiter owner, String action, String identifier, MultiTask callback) {
        this.owner = owner;
        this.action = action;
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        RateLimiter.checkRateLimitFirestore(this.action, this.identifier, this.callback);
    }
}
