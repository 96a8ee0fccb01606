// Stand-in for play-services' GmsClientSupervisor implementation (library insides merged into ServiceConnectionManager, ServiceConnectionHolder); plain: holds the shared connections and binds new ones through their holder; its handler acts on no message.
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionRegistry extends ServiceConnectionManager {
    /** ServiceConnectionHolder by ServiceConfig; also the lock its holders change state under. */
    public final HashMap connectionStatus = new HashMap();
    public final Object lock = connectionStatus;
    public final Context context;
    public final Handler handler;
    public final CompositeCallback tracker = CompositeCallback.getSharedInstance();
    public long timeout;
    public long unbindDelayMillis;

    public ServiceConnectionRegistry(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }

    /** Adds the connection to the config's shared holder, binding it when not bound yet. */
    @Override
    public boolean bindService(ServiceConfig config, ServiceConnection connection, String str, Executor executor) {
        synchronized (connectionStatus) {
            ServiceConnectionHolder holder = (ServiceConnectionHolder) connectionStatus.get(config);
            if (holder == null) {
                holder = new ServiceConnectionHolder(this, config);
                connectionStatus.put(config, holder);
            }
            holder.connections.put(connection, connection);
            if (holder.state == 1) {
                connection.onServiceConnected(holder.componentName, holder.binder);
            } else if (holder.state == 2) {
                holder.bindService(str, executor);
            }
            return holder.bound;
        }
    }
}
