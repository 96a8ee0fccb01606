// Stand-in for Firestore's gRPC call provider connectivity steps (library insides merged into AppUpdateManager); plain: 1 the attempt timer ran out (reset the channel), 2 the state changed (watch again).
package unnamed;

public final class ConnectivityRunnable implements StateCallback {
    public final AppUpdateManager owner;
    public final NetworkAwareSource source;
    public final int kind;

    public ConnectivityRunnable(AppUpdateManager owner, NetworkAwareSource source, int kind) {
        this.owner = owner;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            owner.vibrator = null;
            source.reset();
        } else {
            owner.handleConnectivity(source);
        }
    }
}
