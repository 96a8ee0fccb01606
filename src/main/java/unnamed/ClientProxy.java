/*
 * Wraps a remote IBinder and its interface descriptor, handing both to its superclass, as a
 * ServiceInterface implementation.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ClientProxy extends zza implements ServiceInterface {
    public ClientProxy(final IBinder binder, final String descriptor) {
        super(binder, descriptor);
    }
}
