// Stand-in for an SDK's uncaught-error relay (library insides merged into CrashReporter2); plain: hands the throwable to its listener.
package unnamed;

public class ErrorRelay {
    public interface Listener {
        void onError(Throwable throwable);
    }

    public Listener errorListener;
}
