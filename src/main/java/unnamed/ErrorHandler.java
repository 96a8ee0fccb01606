/*
 * Routes a throwable to one of two static reporting methods on ErrorSource, chosen by the mode
 * fixed at construction: mode 0 goes to reportError, and any other value goes to reportFailure.
 */
package unnamed;

import yads.ErrorSource;

public final class ErrorHandler implements ContinuationContext {
    public final int mode;
    public final ErrorSource owner;

    public ErrorHandler(ErrorSource errorSource, int i) {
        this.mode = i;
        this.owner = errorSource;
    }

    @Override // unnamed.ContinuationContext
    public final Object invoke(Object image) {
        switch (this.mode) {
            case 0:
                return ErrorSource.reportError(this.owner, (Throwable) image);
            default:
                return ErrorSource.reportFailure(this.owner, (Throwable) image);
        }
    }
}
