/*
 * Produces retry delays that grow by multiplier up to maxDelay, each spread by a jitter fraction;
 * the caller must set every field before nextDelay.
 */
package unnamed;

import java.util.Random;

public final class ExponentialBackoff {

        public long currentDelay;
        public long maxDelay;
        public double multiplier;
        public double jitter;
        public Random random;

        public ExponentialBackoff() {
        }

        public final long nextDelay() {
            long delay = this.currentDelay;
            double delayValue = delay;
            this.currentDelay = Math.min((long) (this.multiplier * delayValue), this.maxDelay);
            double jitterFactor = this.jitter;
            double jitterRange = (-jitterFactor) * delayValue;
            double maxJitter = jitterFactor * delayValue;
            com.google.android.gms.common.internal.Preconditions.checkArgument(maxJitter >= jitterRange);
            // The jitter applies to the pre-growth delay: delay 1000 with jitter 0.1 returns
            // between 900 and 1100.
            return delay + ((long) ((this.random.nextDouble() * (maxJitter - jitterRange)) + jitterRange));
        }


}
