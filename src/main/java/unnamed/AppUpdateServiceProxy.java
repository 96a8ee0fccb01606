/*
 * Client-side Binder proxy for a remote app-update service, exposing two one-way calls that share
 * the same parcel layout and differ only in transaction code. Each call writes the interface
 * token, the package name, a flagged bundle and a callback binder, then transacts without waiting
 * for a reply. Results can reach the caller only through the callback binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy implements AppUpdateService, IInterface {
    public final IBinder remote;

    public AppUpdateServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void requestUpdate(String packageName, Bundle bundle, UpdateRequestCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        parcel.writeString(packageName);
        int version = ParcelHelper.VERSION;
        // The 1 written ahead of the bundle marks it as present, which is the usual AIDL layout
        // for a non-null Parcelable argument.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        try {
            // Code 3 selects the update call, and flag 1 is FLAG_ONEWAY, so there is no reply
            // parcel.
            this.remote.transact(3, parcel, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void requestVersion(String packageName, Bundle bundle, VersionRequestCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        parcel.writeString(packageName);
        int version = ParcelHelper.VERSION;
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        try {
            // Code 2 selects the version call; the arguments are laid out exactly as in
            // requestUpdate.
            this.remote.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
