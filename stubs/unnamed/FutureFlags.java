// Stand-in for androidx.concurrent's AbstractResolvableFuture (library insides merged into FailedFuture, NoOpErrorHandler); plain.
package unnamed;

public abstract class FutureFlags {
    /** Whether cancellations record a cause; off here. */
    public static boolean enabled;

    public volatile Object value;

    public boolean set(Object v) {
        if (value != null) {
            return false;
        }
        value = v;
        return true;
    }

    public boolean setException(Throwable e) {
        if (value != null) {
            return false;
        }
        value = e;
        return true;
    }
}
