package unnamed;

/**
 * Hands the loaded app config to the launcher's callback. Kind 2 follows a failed read and kind 3
 * a successful one; both deliver whatever appConfig holds.
 */
public final class PostRunnable2 implements Runnable {
    public final int kind;
    public final RemoteConfig config;
    public final CompositeDelegate callback;

    public PostRunnable2(RemoteConfig config, CompositeDelegate callback, int kind) {
        this.kind = kind;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.handleDialogResult(this.config.appConfig);
    }
}
