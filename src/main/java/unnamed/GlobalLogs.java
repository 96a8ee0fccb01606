/*
 * Holds a static Logger named after this class and a static, untyped ThreadLocal.
 */
package unnamed;

import java.util.logging.Logger;

public final class GlobalLogs extends BaseLogger {
    public static final Logger logger = Logger.getLogger(GlobalLogs.class.getName());
    public static final ThreadLocal threadLocal = new ThreadLocal();

    public GlobalLogs() {
    }
}
