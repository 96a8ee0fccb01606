/*
 * Lazily creates, once, the Logger named after LoggerHost's class.
 */
package unnamed;

import java.util.logging.Logger;

public final class LoggerHolder {
    public final String loggerName = LoggerHost.class.getName();
    public volatile Logger logger;

    public final Logger getLogger() {
        // The fast path reads the volatile field without locking; the check repeats under the lock
        // so concurrent first calls store a single Logger.
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        synchronized (this.lock) {
            if (this.logger == null) {
                this.logger = Logger.getLogger(this.loggerName);
            }
            return this.logger;
        }
    }

    public final Object lock = new Object();
}
