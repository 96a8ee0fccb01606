// Stand-in for play-services' binder proxy base (library insides merged into RewardsCallbackHandler, ServiceExecuteOp); plain: no remote service, a call only recycles its parcel.
package unnamed;

import android.os.Parcel;

public class ServiceProxy {
    public Parcel zaa() {
        return Parcel.obtain();
    }

    public void zad(int code, Parcel data) {
        data.recycle();
    }
}
