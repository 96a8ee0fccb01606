/*
 * Runs when the update service binds, and turns the binder into an AppUpdateService on the client.
 * It then links the client's death recipient, marks the client as no longer connecting, and runs
 * every task queued during the connection in list order. The queue is emptied only after all of
 * them have run.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Iterator;

public final class ServiceConnectedTask extends PendingTask {
    public final ServiceHolder managerHolder;
    public final IBinder binder;

    public ServiceConnectedTask(ServiceHolder serviceHolder, IBinder iBinder) {
        super();
        this.managerHolder = serviceHolder;
        this.binder = iBinder;
    }

    @Override
    public final void onServiceConnected() {
        AppUpdateService service;
        ServiceHolder serviceHolder = this.managerHolder;
        UpdateServiceClient client = (UpdateServiceClient) serviceHolder.client;
        int base = BinderBase.CODE;
        IBinder iBinder = this.binder;
        if (iBinder == null) {
            service = null;
        } else {
            // In the same process queryLocalInterface returns the service object itself; otherwise
            // calls go through a proxy over the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            if (queryLocalInterface instanceof AppUpdateService) {
                service = (AppUpdateService) queryLocalInterface;
            } else {
                service = new AppUpdateServiceProxy(iBinder);
            }
        }
        client.service = service;
        UpdateServiceClient connectedClient = (UpdateServiceClient) serviceHolder.client;
        connectedClient.logger.info("linkToDeath");
        try {
            // A failed link is only logged; the connection still goes ahead and the queued tasks
            // still run.
            connectedClient.service.asBinder().linkToDeath(connectedClient.deathRecipient, 0);
        } catch (RemoteException e) {
            connectedClient.logger.error(e, "linkToDeath failed", new Object[0]);
        }
        // connecting is cleared before the queued tasks run, so they execute with the client
        // already marked connected.
        connectedClient.connecting = false;
        Iterator it = connectedClient.pendingTasks.iterator();
        while (it.hasNext()) {
            ((Runnable) it.next()).run();
        }
        // If a queued task throws, this clear is never reached and the whole list, including tasks
        // that already ran, stays queued.
        connectedClient.pendingTasks.clear();
    }
}
