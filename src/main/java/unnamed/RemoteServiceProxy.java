package unnamed;

import android.os.IBinder;

/**
 * Adds no members; everything comes from BinderProxyBase with the given binder and descriptor.
 */
public final class RemoteServiceProxy extends BinderProxyBase implements RemoteService {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
