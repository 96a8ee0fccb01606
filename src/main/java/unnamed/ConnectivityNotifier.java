package unnamed;

import com.belrotro.sangfy.network.NetworkConnectivityManager;

/**
 * Posted on the main thread when NetworkMonitor's state flips: hands the new state to every
 * registered listener.
 */
public final class ConnectivityNotifier implements Runnable {
    public final NetworkMonitor monitor;
    public final boolean connected;
    public final int kind;

    public ConnectivityNotifier(NetworkMonitor monitor, boolean connected, int kind) {
        this.monitor = monitor;
        this.connected = connected;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (Object listener : monitor.listeners) {
            ((NetworkConnectivityManager.NetworkListener) listener).onNetworkChanged(connected);
        }
    }
}
