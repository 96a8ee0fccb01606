/*
 * Passes a binder and its descriptor to the zza base class and types the result as AuthCallbacks.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

public final class AuthClientProxy extends zza implements AuthCallbacks {
    public AuthClientProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
