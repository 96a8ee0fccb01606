/*
 * Adapts a single ConnectivityManager.NetworkCallback to several kinds of target. The mode picks
 * how target is cast and how it reacts. Mode 0 tells a source's delegate that the network is
 * available. Mode 1 toggles a connected flag. Mode 2 keeps NetworkMonitor.observers as the set of
 * usable networks and then calls refreshConnectivity. Mode 3 logs and makes a SyncController
 * re-read its state. Mode 4 posts a NetworkChangeRunnable to the main thread. Any callback that a
 * mode does not handle falls through to the superclass.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Objects;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int mode;
    /**
     * Its runtime type must match the mode, because every branch casts it and a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public NetworkStateCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public void onAvailable(Network network) {
        switch (mode) {
            case 0:
                ((NetworkAwareSource) this.target).delegate.onNetworkAvailable();
                return;
            case 1:
                ((ConnectivityHolder) this.target).setConnected(true);
                return;
            case 2: {
                NetworkMonitor target = (NetworkMonitor) this.target;
                target.observers.add(network);
                NetworkMonitor.refreshConnectivity(target);
                return;
            }
            case 4: {
                // The connectivity callbacks are not delivered on the main thread by default, so
                // the change is posted to the main looper. true marks an arrival and onLost posts
                // false.
                NetworkChangeRunnable runnable = new NetworkChangeRunnable(this, true, 2);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
                return;
            }
            default:
                super.onAvailable(network);
        }
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        switch (mode) {
            case 0: {
                // Only an unblocked change counts as availability. Becoming blocked is ignored.
                if (!blocked) {
                    ((NetworkAwareSource) this.target).delegate.onNetworkAvailable();
                }
                return;
            }
            default:
                super.onBlockedStatusChanged(network, blocked);
                return;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Object connection = this.target;
        switch (mode) {
            case 2: {
                // These are NET_CAPABILITY_INTERNET and NET_CAPABILITY_VALIDATED. With both
                // present the network is added. Without internet it is removed. With internet but
                // not validated, the set is left as it was.
                boolean b = networkCapabilities.hasCapability(12);
                boolean b2 = networkCapabilities.hasCapability(16);
                NetworkMonitor target = (NetworkMonitor) connection;
                if (b && b2) {
                    target.observers.add(network);
                } else if (!b) {
                    target.observers.remove(network);
                }
                NetworkMonitor.refreshConnectivity(target);
                return;
            }
            case 3: {
                LogFactory logger = LogFactory.getInstance();
                Objects.toString(networkCapabilities);
                logger.log();
                SyncController target2 = (SyncController) connection;
                // The state is re-read and stored on each capability change, in place of using the
                // capabilities passed in.
                target2.setState(target2.readState());
                return;
            }
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
        }
    }

    @Override
    public void onLost(Network network) {
        Object connection = this.target;
        switch (mode) {
            case 1:
                ((ConnectivityHolder) connection).setConnected(false);
                return;
            case 2: {
                NetworkMonitor target = (NetworkMonitor) connection;
                target.observers.remove(network);
                NetworkMonitor.refreshConnectivity(target);
                return;
            }
            case 3: {
                LogFactory.getInstance().log();
                SyncController target2 = (SyncController) connection;
                target2.setState(target2.readState());
                return;
            }
            case 4: {
                NetworkChangeRunnable runnable = new NetworkChangeRunnable(this, false, 2);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
                return;
            }
            default:
                super.onLost(network);
        }
    }

    @Override
    public void onUnavailable() {
        switch (mode) {
            case 2: {
                NetworkMonitor target = (NetworkMonitor) this.target;
                // Clears every tracked network before the monitor refreshes.
                target.observers.clear();
                NetworkMonitor.refreshConnectivity(target);
                return;
            }
            default:
                super.onUnavailable();
        }
    }
}
