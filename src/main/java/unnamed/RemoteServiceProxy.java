package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

/**
 * Adds no members; everything comes from zza with the given binder and descriptor.
 */
public final class RemoteServiceProxy extends zza implements RemoteService {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
