/*
 * Tracks whether the device has a usable internet connection and pushes each change to registered
 * listeners on the main thread. One shared instance is created by init or getInstance(Context).
 * Its constructor seeds isConnected with a one-off query of the active network and then registers
 * networkCallback as the default-network callback. The callback keeps validNetworks current, and
 * each event runs updateNetworkState, which recomputes the flag and posts a notification only when
 * it flips. getNetworkQuality combines that flag with the active network's transport and reported
 * downstream bandwidth.
 */
package com.belrotro.sangfy.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton, отслеживающий состояние сети и уведомляющий слушателей на главном потоке.
 * Инициализируется через init() в Application.onCreate(); мониторинг запускается
 * из конструктора через startMonitoring(), повторная регистрация предотвращается флагом isRegistered.
 */
public class NetworkConnectivityManager {

    public enum NetworkQuality {
        HIGH,
        MEDIUM,
        LOW,
    }

    private static final String TAG = "NetworkConnManager";

    public interface NetworkListener {
        void onNetworkChanged(boolean isConnected);
    }

    /**
     * Volatile so the unlocked first null check in getInstance and init sees a fully constructed
     * object; creation itself happens under the class lock.
     */
    private static volatile NetworkConnectivityManager instance;
    /**
     * All listener callbacks are posted through this handler, so listeners run on the main thread
     * whichever thread the system callback uses.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ConnectivityManager connectivityManager;
    private final Context appContext;

    private final CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Networks currently counted as usable; a non-empty set means connected without any further
     * query.
     */
    private final Set<Network> validNetworks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Volatile because it is written in updateNetworkState and read by isConnected and
     * getNetworkQuality from other threads.
     */
    private volatile boolean isConnected = false;
    /**
     * Only read and written inside the synchronized startMonitoring and stopMonitoring, which keep
     * the callback registered at most once.
     */
    private boolean isRegistered = false;

    /**
     * Throws IllegalStateException until init or getInstance(Context) has created the instance.
     */
    public static NetworkConnectivityManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NetworkConnectivityManager must be initialized in Application.onCreate() first.");
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer null test skips the lock once created, and the inner one
     * stops two threads from both constructing. The context matters only on the call that creates
     * the instance.
     */
    public static NetworkConnectivityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkConnectivityManager.class) {
                if (instance == null) {
                    instance = new NetworkConnectivityManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Field initializers, including mainHandler and networkCallback, run before this body, which
     * is why startMonitoring can register the callback here.
     */
    private NetworkConnectivityManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives isConnected a real value before any callback arrives.
        this.isConnected = checkSynchronousConnection();
        startMonitoring();
    }

    /**
     * True only when the active network has INTERNET and is either validated or uses Wi-Fi,
     * cellular or Ethernet; e.g. unvalidated Wi-Fi gives true, unvalidated on another transport
     * gives false. A missing service, network or capabilities, or any exception, gives false.
     */
    private boolean checkSynchronousConnection() {
        if (connectivityManager == null) return false;
        try {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) return false;

            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) return false;
            // Проверяем возможность выхода в интернет
            boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // Не выключаем интернет моментально: если проверка сети еще не прошла,
            // но transport активен, то считаем сеть активной.
            return hasInternet && (isValidated || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Инициализация в Application.onCreate()
     */
    public static void init(Context context) {
        // Same double-checked creation as getInstance(Context); later calls with another context
        // change nothing.
        if (instance == null) {
            synchronized (NetworkConnectivityManager.class) {
                if (instance == null) {
                    instance = new NetworkConnectivityManager(context);
                }
            }
        }
    }

    /**
     * Each handler edits validNetworks first and only then calls updateNetworkState, so the
     * recomputed state reflects the event just received.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            validNetworks.add(network);
            updateNetworkState();
        }

        @Override
        public void onUnavailable() {
            validNetworks.clear();
            updateNetworkState();
        }

        @Override
        public void onLost(@NonNull Network network) {
            validNetworks.remove(network);
            updateNetworkState();
        }


        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
            // Используем validated как основной индикатор живой сети
            boolean hasInternet = capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean isValidated = capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            // Three cases: INTERNET with VALIDATED adds the network; INTERNET without VALIDATED
            // leaves the set unchanged, so a network added in onAvailable stays counted while
            // validation is pending; no INTERNET removes it.
            if (hasInternet && isValidated) {
                validNetworks.add(network);
            } else if (!hasInternet) {
                validNetworks.remove(network);
            }
            updateNetworkState();
        }
    };

    /**
     * Reads isConnected when the posted task runs, so the new listener gets the state current at
     * that moment rather than at registration.
     */
    private void notifyListenerOfState(NetworkListener listener) {
        listener.onNetworkChanged(isConnected);
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so listeners may add or remove themselves
     * during dispatch; an exception from one listener is caught and the rest are still called.
     */
    private void dispatchNetworkChanged(boolean isConnected) {
        for (NetworkListener listener : listeners) {
            try {
                listener.onNetworkChanged(isConnected);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void notifyListeners(final boolean isConnected) {
        // The state is passed in rather than re-read, so each posted task delivers the value of
        // the change that triggered it.
        mainHandler.post(() -> dispatchNetworkChanged(isConnected));
    }

    private void updateNetworkState() {
        // Even with an empty set, a still-usable active network keeps the state true; e.g. onLost
        // for the last tracked network while the active one passes checkSynchronousConnection
        // posts nothing.
        boolean newConnectedState = !validNetworks.isEmpty() || checkSynchronousConnection();
        if (this.isConnected != newConnectedState) {
            this.isConnected = newConnectedState;
            notifyListeners(newConnectedState);
        }
    }

    public void addListener(NetworkListener listener) {
        // Null and duplicates are ignored; a newly added listener gets the current state once via
        // the main handler.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            mainHandler.post(() -> notifyListenerOfState(listener));
        }
    }

    public NetworkQuality getNetworkQuality() {
        // Not connected gives LOW, as do a missing active network or capabilities. On Wi-Fi or
        // Ethernet 1–1499 kbps gives LOW, while 0 or less (no estimate) or 1500 and above gives
        // HIGH. On cellular above 5000 is HIGH, 1500–5000 MEDIUM (e.g. 5000), below 1500 LOW.
        // Other transports or an exception fall through to MEDIUM.
        if (!isConnected || connectivityManager == null)
            return NetworkQuality.LOW;
        try {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) return NetworkQuality.LOW;
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) return NetworkQuality.LOW;
            // WiFi или Ethernet: высокое качество, если скорость не слишком низкая.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                int wifiKbps = capabilities.getLinkDownstreamBandwidthKbps();
                // Если скорость очень низкая (например, плохой WiFi)
                return (wifiKbps > 0 && wifiKbps < 1500) ? NetworkQuality.LOW : NetworkQuality.HIGH;
            }

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                int mobileKbps = capabilities.getLinkDownstreamBandwidthKbps();
                int threshold4G = 5000;
                int minimumQuality = 1500;
                if (mobileKbps > threshold4G) {
                    return NetworkQuality.HIGH;
                } else if (mobileKbps >= minimumQuality) {
                    return NetworkQuality.MEDIUM;
                } else {
                    return NetworkQuality.LOW;
                }
            }
        } catch (Exception ignored) {
        }
        // По-дефолту ставим среднее качество если есть коннект
        return NetworkQuality.MEDIUM;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void removeListener(NetworkListener listener) {
        // A pending initial-state post from addListener still reaches the removed listener; later
        // dispatches do not.
        if (listener != null) listeners.remove(listener);
    }

    /**
     * If registration throws, isRegistered stays false, so a later call can retry.
     */
    synchronized public void startMonitoring() {
        if (isRegistered || connectivityManager == null) return;
        try {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
            isRegistered = true;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * validNetworks and isConnected keep their last values after unregistering until new callbacks
     * arrive.
     */
    synchronized public void stopMonitoring() {
        if (!isRegistered || connectivityManager == null) return;
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            isRegistered = false;
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
