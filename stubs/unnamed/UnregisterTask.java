// Stand-in for gRPC AndroidChannel's unregister step (library insides merged into NetworkAwareSource); plain.
package unnamed;

import android.net.ConnectivityManager;

public final class UnregisterTask implements Runnable {
    public final int kind;
    public final NetworkAwareSource source;
    public final Object callback;

    public UnregisterTask(int kind, NetworkAwareSource source, Object callback) {
        this.kind = kind;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Kind 1 removes the network callback, kind 2 the broadcast receiver.
        if (kind == 1) {
            source.connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) callback);
        } else {
            source.context.unregisterReceiver((android.content.BroadcastReceiver) callback);
        }
    }
}
