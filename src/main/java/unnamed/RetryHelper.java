/*
 * Holds a context and two token sources alongside static shared helpers, and classifies status
 * codes as retryable or not.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;

import java.util.Random;

public final class RetryHelper {
    public static final Random jitterRandom = new Random();
    public static final SystemClockSource scheduler;
    public static final CodecAdapter workQueue;
    public final InteropAppCheckTokenProvider appCheckProvider;
    public final AuthTokenSource configStore;

    public final Context context;
    public volatile boolean closed;

    public RetryHelper(Context context, AuthTokenSource configStore, InteropAppCheckTokenProvider appCheckProvider) {
        this.context = context;
        this.configStore = configStore;
        this.appCheckProvider = appCheckProvider;
    }

    /**
     * Retryable means any code from 500 to 599, or 429, 408 or -2. Example: 503 and 429 return
     * true; 404 and 600 return false.
     */
    public static boolean isRetryableStatus(int status) {
        boolean retryable;

        if ((status < 500 || status >= 600) && status != -2 && status != 429 && status != 408) {
            retryable = false;
        } else {
            retryable = true;
        }
        return retryable;
    }

    static {
        workQueue = new CodecAdapter(11);
        scheduler = SystemClockSource.INSTANCE;
    }
}
