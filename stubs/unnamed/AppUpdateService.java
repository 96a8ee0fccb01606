// Stand-in for Play Core's IAppUpdateService (library insides merged into AppUpdateServiceProxy); plain.
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppUpdateService extends IInterface {
    void requestUpdate(String packageName, Bundle bundle, UpdateRequestCallback callback) throws RemoteException;

    void requestVersion(String packageName, Bundle bundle, VersionRequestCallback callback) throws RemoteException;
}
