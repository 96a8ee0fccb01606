/*
 * Failure listener for a Play services task that hands its captured tag, message, elapsed value
 * and task holder to RateLimiter.checkRateLimitFirestore.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureReporter implements OnFailureListener {
    public final long elapsed;
    public final MultiTask data;
    public final String tag;
    public final String message;
    public final RateLimiter owner;

    public FailureReporter(long elapsed, RateLimiter cloudErrorReporter, MultiTask taskHolder, String tag, String message) {
        this.owner = cloudErrorReporter;
        this.tag = tag;
        this.message = message;
        this.elapsed = elapsed;
        this.data = taskHolder;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.owner.getClass();
        RateLimiter.checkRateLimitFirestore(this.tag, this.message, this.elapsed, this.data);
    }
}
