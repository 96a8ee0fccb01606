/*
 * Holds a hedging configuration as a value object: an attempt limit, a delay in nanoseconds, and a
 * set of status codes treated as non-fatal. equals and hashCode both use all three fields, so
 * equal policies always hash alike; toString lists them by name.
 */
package unnamed;

import java.util.Arrays;
import java.util.Set;

public final class HedgingPolicy {
    public final int maxAttempts;
    public final long hedgingDelayNanos;
    public final Set nonFatalStatusCodes;

    public HedgingPolicy(int maxAttempts, long hedgingDelayNanos, Set set) {
        this.maxAttempts = maxAttempts;
        this.hedgingDelayNanos = hedgingDelayNanos;
        // Set.copyOf stores an unmodifiable copy, so later changes to the caller's set have no
        // effect; a null set or null element throws NullPointerException.
        this.nonFatalStatusCodes = Set.copyOf(set);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so only another HedgingPolicy can be equal.
        if (obj == null || HedgingPolicy.class != obj.getClass()) {
            return false;
        }
        HedgingPolicy hedgingPolicy = (HedgingPolicy) obj;
        if (this.maxAttempts != hedgingPolicy.maxAttempts || this.hedgingDelayNanos != hedgingPolicy.hedgingDelayNanos || !java.util.Objects.equals(this.nonFatalStatusCodes, hedgingPolicy.nonFatalStatusCodes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object[] objectArr = new Object[3];
        objectArr[0] = Integer.valueOf(this.maxAttempts);
        objectArr[1] = Long.valueOf(this.hedgingDelayNanos);
        objectArr[2] = this.nonFatalStatusCodes;
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(objectArr);
    }

    @Override
    public final String toString() {
        ConfigHolder toStringHelper = Preconditions3.toStringHelper(this);
        // The helper takes the value first and the label second.
        toStringHelper.add(String.valueOf(this.maxAttempts), "maxAttempts");
        toStringHelper.addLong(this.hedgingDelayNanos, "hedgingDelayNanos");
        toStringHelper.add(this.nonFatalStatusCodes, "nonFatalStatusCodes");
        return toStringHelper.toString();
    }
}
