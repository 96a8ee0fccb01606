// Stand-in for WorkManager's Logger (library insides merged into NetworkStateCallback, mode 3); plain: logs nothing.
package unnamed;

public class LogFactory {
    private static final LogFactory INSTANCE = new LogFactory();

    public static LogFactory getInstance() {
        return INSTANCE;
    }

    public void log() {
    }

    public static LogFactory get() {
        return INSTANCE;
    }

    /**
     * Unlike WorkManager's Logger, which cuts tags to fit 23 characters, this stub never shortens
     * them.
     */
    public static String tagWithPrefix(String tag) {
        return "WM-" + tag;
    }

    public void debug() {
    }

    public void debug(Throwable[] throwables) {
    }

    public void trace() {
    }

    public void warning() {
    }

    public void warn() {
    }

    public void warn(Throwable throwable) {
    }

    public void info(Throwable throwable) {
    }

    public void error(Throwable[] throwables) {
    }
}
