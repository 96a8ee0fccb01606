// Stand-in for Play Core's ServiceConnectionManager (library insides merged into BinderLinker); plain: holds the connection state.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public class ConnectionHolder {
    public ServiceStubFactory stubFactory;
    public IInterface service;
    public final MethodDescriptor logger = new MethodDescriptor("PlayCore", 0);
    public IBinder.DeathRecipient deathRecipient;
    public boolean connected;
    public final List pendingCallbacks = new ArrayList();
}
