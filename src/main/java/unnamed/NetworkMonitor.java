/*
 * Tracks whether the device has usable internet and rates link quality, through one process-wide
 * instance from getInstance. The constructor seeds the connected flag from isInternetAvailable and
 * registers a NetworkStateCallback as the default network callback at most once.
 * refreshConnectivity recomputes the flag and posts a ConnectivityNotifier to the main thread only
 * when the flag changes. getConnectionQuality checks that flag before reading bandwidth.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkMonitor {
    /**
     * volatile so that the unlocked first check in getInstance sees a fully built monitor
     * published by another thread.
     */
    public static volatile NetworkMonitor instance;
    public final ConnectivityManager connectivityManager;
    public boolean callbackRegistered = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * A non-empty observers set counts as connected in refreshConnectivity, whatever the network
     * probe says.
     */
    public final Set observers = Collections.newSetFromMap(new ConcurrentHashMap());
    public volatile boolean connected = false;

    public NetworkMonitor(Context context) {

        final NetworkStateCallback callback = new NetworkStateCallback(this, 2);
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService("connectivity");
        this.connected = isInternetAvailable();
        synchronized (this) {
            // The callbackRegistered guard under the lock keeps the callback from being registered
            // twice; a failed registration is swallowed and leaves the flag false.
            if (!this.callbackRegistered) {
                ConnectivityManager cm = this.connectivityManager;
                if (cm != null) {
                    try {
                        cm.registerDefaultNetworkCallback(callback);
                        this.callbackRegistered = true;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls return the same
                    // instance whatever context they pass.
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public static void refreshConnectivity(NetworkMonitor monitor) {
        boolean nowConnected = !monitor.observers.isEmpty() || monitor.isInternetAvailable();
        // Posts only when the state actually changes.
        if (monitor.connected != nowConnected) {
            monitor.connected = nowConnected;
            monitor.mainHandler.post(new ConnectivityNotifier(monitor, nowConnected, 2));
        }
    }

    public final boolean isInternetAvailable() {
        if (connectivityManager == null) {
            return false;
        }
        try {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities caps = connectivityManager.
                    getNetworkCapabilities(network);
            if (caps == null) {
                return false;
            }

            // Needs the internet capability plus either validation or a Wi-Fi, cellular or
            // Ethernet transport; any exception reads as offline.
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
        } catch (Exception e) {
            return false;
        }
    }

    // Quality from 1 (best) to 4 (worst or offline), based on downstream bandwidth.
    public final int getConnectionQuality() {
        // Uses the cached flag, so a monitor marked offline reports 4 without querying the system.
        if (!connected) {
            return 4;
        }
        ConnectivityManager cm = connectivityManager;
        if (cm == null) {
            return 4;
        }
        try {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return 4;
            }
            NetworkCapabilities caps = connectivityManager.
                    getNetworkCapabilities(network);
            if (caps == null) {
                return 4;
            }

            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                int downSpeed = caps.getLinkDownstreamBandwidthKbps();
                // On Wi-Fi or Ethernet, 0 or negative bandwidth gives 1, 1 to 599 kbps gives 4,
                // 600 to 1499 gives 3, 1500 to 4999 gives 2, and 5000 and up gives 1; for example,
                // 2000 kbps gives 2.
                if (downSpeed <= 0 || downSpeed >= 600) return downSpeed >= 600 && downSpeed < 1500 ? 3 : downSpeed >= 1500 && downSpeed < 5000 ? 2 : 1;
                return 4;
            }

            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                int downSpeed = caps.getLinkDownstreamBandwidthKbps();
                // Cellular thresholds: 6000 kbps gives 1, exactly 5000 gives 2, 1000 gives 3, and
                // 0 or anything under 600 gives 4.
                return downSpeed > 5000
                        ? 1
                        : downSpeed >= 1500
                        ? 2
                        : downSpeed >= 600
                        ? 3
                        : 4;
            }
        } catch (Exception e) {
            // Lookup errors and networks with none of the checked transports both fall back to 2.
            return 2;
        }
        return 2;
    }

}
