/*
 * Shares one ServiceConnectionRegistry per process and releases bound service connections.
 * getManager creates the registry once under lock. unbindService removes one connection from the
 * registry's per-config holder and, once none remain, schedules the real unbind on the registry's
 * handler after a delay.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Executor;

public abstract class ServiceConnectionManager {
    public static final Object lock = new Object();
    public static ServiceConnectionRegistry sharedManager;
    public static HandlerThread handlerThread;

    public static ServiceConnectionRegistry getManager(Context context) {
        synchronized (lock) {
            if (sharedManager == null) {
                // Built from the application context and main looper, so the shared registry does
                // not depend on the first caller.
                sharedManager = new ServiceConnectionRegistry(context.getApplicationContext(), context.getMainLooper());
            }
        }
        return sharedManager;
    }

    public abstract boolean bindService(ServiceConfig config, ServiceConnection serviceConnection, String str, Executor executor);

    public final void unbindService(String str, String str2, ServiceConnection serviceConnection, boolean z) {
        // The cast requires this instance to be a ServiceConnectionRegistry.
        ServiceConnectionRegistry registry = (ServiceConnectionRegistry) this;
        // A fresh config is built from the arguments, so the lookup works only if it matches the
        // config used when binding.
        ServiceConfig config = new ServiceConfig(str, str2, z);
        Checks.requireNonNull(serviceConnection, "ServiceConnection must not be null");
        synchronized (registry.connectionStatus) {
            ServiceConnectionHolder holder = (ServiceConnectionHolder) registry.connectionStatus.get(config);
            // Unbinding an unknown config, or a connection never registered for it, throws instead
            // of being ignored.
            if (holder == null) {
                throw new IllegalStateException("Nonexistent connection status for service config: ".concat(config.toString()));
            }
            if (!holder.connections.containsKey(serviceConnection)) {
                throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=".concat(config.toString()));
            }
            holder.connections.remove(serviceConnection);
            if (holder.connections.isEmpty()) {
                // Unbind later so a quick rebind can reuse the connection
                Message obtainMessage = registry.handler.obtainMessage(0, config);
                registry.handler.sendMessageDelayed(obtainMessage, registry.unbindDelayMillis);
            }
        }
    }
}
