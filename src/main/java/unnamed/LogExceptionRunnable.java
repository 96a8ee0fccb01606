/*
 * Wraps a task so that any throwable it raises is logged at SEVERE, with the task's string form
 * and the stack trace, and is then passed on to the caller.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogExceptionRunnable implements Runnable {
    public static final Logger logger = Logger.getLogger(LogExceptionRunnable.class.getName());
    public final Runnable task;

    public LogExceptionRunnable(Runnable task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        Runnable runnable = this.task;
        try {
            runnable.run();
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, t);
            // Unchecked throwables are rethrown as they are, anything else is wrapped
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            // run() cannot declare checked exceptions, so those are wrapped in AssertionError,
            // while an Error is rethrown unchanged.
            if (!(t instanceof Error)) {
                throw new AssertionError(t);
            }
            throw (Error) t;
        }
    }

    public String toString() {
        return "LogExceptionRunnable(" + this.task + ")";
    }
}
