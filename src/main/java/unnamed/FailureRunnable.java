package unnamed;

/**
 * Hands a failed request's error to the waiting AI request on the thread it is posted to, as
 * ConfigLoadFailureListener does in place. FailureForwarder posts it with kind 0 or 1.
 */
public final class FailureRunnable implements Runnable {
    public final MediaDataManager callback;
    public final Exception error;
    public final int kind;

    public FailureRunnable(MediaDataManager callback, Exception error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onAiError(error.getMessage());
    }
}
