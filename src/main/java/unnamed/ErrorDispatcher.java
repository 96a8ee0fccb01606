/*
 * Runnable that hands a stored exception to a yads.sn callback when run, with kind choosing which
 * callback method receives it.
 */
package unnamed;

public final class ErrorDispatcher implements Runnable {
    public final int kind;
    public final yads.sn callback;
    public final Exception error;

    public ErrorDispatcher(yads.sn callback, Exception error, int i) {
        this.kind = i;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.c(this.error);
                break;
            // Any kind other than 0, including negatives, goes to d.
            default:
                this.callback.d(this.error);
                break;
        }
    }
}
