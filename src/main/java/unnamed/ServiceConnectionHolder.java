/*
 * Tracks one service binding for a ServiceConnectionRegistry under key and forwards its connect
 * and disconnect callbacks to every ServiceConnection in connections. bindService starts the bind
 * and, on success, posts a delayed message 1 for key that each later callback removes. The
 * callbacks run under the registry's lock and record binder, componentName and state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class ServiceConnectionHolder implements ServiceConnection {

    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;

    public final ServiceConfig key;
    public final ServiceConnectionRegistry supervisor;
    // 1: connected, 2: disconnected, 3: binding
    public int state;
    /**
     * Values are ServiceConnection instances, cast when the callbacks fan out.
     */
    public final HashMap connections = new HashMap();

    public ServiceConnectionHolder(ServiceConnectionRegistry connectionSupervisor, ServiceConfig connectionKey) {
        this.supervisor = connectionSupervisor;
        this.key = connectionKey;
        this.state = 2;
    }

    public final void bindService(String clientName, Executor executor) {
        // State becomes binding before the bind call and returns to disconnected if the bind is
        // refused.
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and later the VM policy is relaxed to permit unsafe intent launches for the
        // bind; the finally block restores the prior policy even if binding throws.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ServiceConnectionRegistry connectionSupervisor = this.supervisor;
            CompositeCallback callbackManager = connectionSupervisor.tracker;
            Context context = connectionSupervisor.context;
            Intent intent = this.key.createIntent(context);
            this.bound = callbackManager.bindServiceSafely(context, clientName, intent, this, 4225, executor);
            if (this.bound) {
                Message message = this.supervisor.handler.obtainMessage(1, this.key);
                // Queued with the registry's timeout and removed in either connection callback, so
                // it is delivered only if neither callback arrives in time.
                this.supervisor.handler.sendMessageDelayed(message, this.supervisor.timeout);
            } else {
                this.state = 2;
                try {
                    ServiceConnectionRegistry connectionSupervisor2 = this.supervisor;
                    CompositeCallback callbackManager2 = connectionSupervisor2.tracker;
                    Context context2 = connectionSupervisor2.context;
                    // A refused bind is still unbound; an IllegalArgumentException from that call
                    // is ignored.
                    callbackManager2.unbindSafely(context2, this);
                } catch (IllegalArgumentException ignored) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled the same way as a disconnect.
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        synchronized (this.supervisor.lock) {
            this.supervisor.handler.removeMessages(1, this.key);
            this.binder = binder;
            this.componentName = componentName;
            Iterator it = this.connections.values().iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).onServiceConnected(componentName, binder);
            }
            // State is set to connected only after every listener has been notified.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.supervisor.lock) {
            this.supervisor.handler.removeMessages(1, this.key);
            // The binder is cleared, but componentName keeps the last component.
            this.binder = null;
            this.componentName = componentName;
            Iterator it = this.connections.values().iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
