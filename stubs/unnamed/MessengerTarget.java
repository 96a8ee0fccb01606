// Stand-in for Play services cloudmessaging's messenger wrapper (library insides merged into DispatchTask kind 19); plain.
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public class MessengerTarget {
    public final IBinder binder;

    public MessengerTarget(IBinder binder) throws RemoteException {
        this.binder = binder;
    }
}
