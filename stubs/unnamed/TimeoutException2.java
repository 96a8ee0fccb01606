// Stand-in for kotlinx coroutines' TimeoutCancellationException (library insides merged into TimeoutCoroutine); plain.
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutException2 extends CancellationException {
    public final Object coroutine;

    public TimeoutException2(String message, Object coroutine) {
        super(message);
        this.coroutine = coroutine;
    }
}
