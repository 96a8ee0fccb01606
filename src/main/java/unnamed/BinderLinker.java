/*
 * Finishes a service connection once its binder arrives. The binder is turned into a service
 * interface through the connection's stub factory and registered for death notification. Callbacks
 * queued while the connection was waiting are then run.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderLinker extends BinderRecipient {
    public final IBinder binder;
    public final ServiceHolder serviceHolder;

    public BinderLinker(ServiceHolder serviceHolder, IBinder binder) {
        this.serviceHolder = serviceHolder;
        this.binder = binder;
    }

    @Override
    public final void onLinked() {
        ServiceHolder serviceHolder = this.serviceHolder;
        IInterface service = (IInterface) ((ConnectionHolder)serviceHolder.connection).stubFactory.asInterface(this.binder);
        ConnectionHolder s = (ConnectionHolder)serviceHolder.connection;
        s.service = service;
        Object[] objectArray = new Object[]{};
        s.logger.debug("linkToDeath", objectArray);
        try {
            // A failed death link is only logged, and the connection still goes on to run its
            // pending callbacks.
            s.service.asBinder().linkToDeath(s.deathRecipient, 0);
        } catch (RemoteException remoteException) {
            s.logger.error(remoteException, "linkToDeath failed");
        }
        s.connected = false;
        // Callbacks run in the order they were queued, and the list is emptied only after all of
        // them have run.
        for (Runnable runnable : (ArrayList<Runnable>) s.pendingCallbacks) {
            runnable.run();
        }
        s.pendingCallbacks.clear();
    }
}
