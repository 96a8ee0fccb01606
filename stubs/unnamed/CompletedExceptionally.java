// Stand-in for kotlinx.coroutines' CompletedExceptionally (library insides merged into CompatUtils); plain.
package unnamed;

public class CompletedExceptionally {
    public final Throwable cause;

    public CompletedExceptionally(Throwable cause) {
        this.cause = cause;
    }

    public CompletedExceptionally(boolean handled, Throwable cause) {
        this(cause);
    }
}
