// Stand-in for WorkManager's WorkerWrapper (library insides merged into DispatchTask kind 17); plain.
package unnamed;

public class LoggingFutureRunner {
    public static final int TAG = 0;
    public Spec spec = new Spec();
    public Result result;

    /** The work spec's name. */
    public static final class Spec {
        public String taskName;
    }

    public void close() {
    }
}
