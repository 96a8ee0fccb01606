/*
 * Checks auth token timing against the system clock and holds a regex for the token's shape.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TokenValidator {
    public static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    /**
     * Matches the whole input: A followed by exactly 38 letters, digits, underscores or hyphens,
     * 39 characters in all.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static TokenValidator instance;

    public final ConfigStore storage;

    public TokenValidator(ConfigStore storage) {
        this.storage = storage;
    }

    // True when the token is missing or expires within the next hour.
    public final boolean isStillValid(StatusResult tokenResult) {
        if (TextUtils.isEmpty(tokenResult.authToken)) {
            return true;
        }
        // All values are in seconds; for example creation 1000 plus expiry 3600 gives 4600, and at
        // current time 1500 the test 4600 < 5100 returns true.
        long expirationTime = tokenResult.tokenCreationEpochInSecs + tokenResult.expiresInSecs;
        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return expirationTime < currentTime + ONE_HOUR_SECONDS;
    }
}
