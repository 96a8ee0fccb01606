/*
 * Coroutine that, when run as a Runnable, cancels itself with a TimeoutException2 naming its
 * delay.
 */
package unnamed;

public final class TimeoutCoroutine extends AbstractCoroutine implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, CoroutineContext2 continuation2) {
        super(continuation2, continuation2.getContext());
        this.timeMillis = timeMillis;
    }

    @Override // unnamed.AbstractCoroutine
    public final String nameString() {
        // The debug name appends the delay, for example "(timeMillis=500)".
        return PathBuilder.appendAndBuild(new StringBuilder().append(super.nameString()).append("(timeMillis="), this.timeMillis, ')');
    }

    @Override
    public final void run() {
        ArgumentChecker.checkState(this.state);
        // With timeMillis 500 the message reads "Timed out waiting for 500".
        String str = "Timed out waiting for " + this.timeMillis + "";
        cancelCoroutine(new TimeoutException2(str, this));
    }
}
