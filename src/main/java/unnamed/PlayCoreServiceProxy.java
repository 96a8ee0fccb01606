/*
 * Sends two requests through a binder. Each request writes a callback, a name, flags and a second
 * callback into a parcel, transacts with code 2 or 3, and wraps the returned binder as a
 * ServiceInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class PlayCoreServiceProxy extends zza {
    public final ServiceInterface requestUpdateInfo(ObjectWrapper callback, String name, int flags, ObjectWrapper callback2) throws RemoteException {
        Parcel parcel = zza();
        // The remote side must read the arguments back in this exact order.
        zzc.zze(parcel, callback);
        parcel.writeString(name);
        parcel.writeInt(flags);
        zzc.zze(parcel, callback2);
        return ConfigUtils.asInterface(zzB(2, parcel));
    }

    public final ServiceInterface requestReviewInfo(ObjectWrapper callback, String name, int flags, ObjectWrapper callback2) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, callback);
        parcel.writeString(name);
        parcel.writeInt(flags);
        zzc.zze(parcel, callback2);
        return ConfigUtils.asInterface(zzB(3, parcel));
    }

    public PlayCoreServiceProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
