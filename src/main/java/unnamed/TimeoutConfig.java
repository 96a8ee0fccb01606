/*
 * Holds a mutable time unit next to a shared default of seconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig {
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    public TimeUnit timeUnit;
}
