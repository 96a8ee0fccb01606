// Stand-in for a Play services binder result callback (library insides merged into ServiceExecuteOp); plain: the service's Status goes to the call.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public final class ResultCallbackStub extends Binder implements IInterface {
    public final ClientApiCall call;

    public ResultCallbackStub(ClientApiCall call) {
        this.call = call;
    }

    /** The service's answer: sets the call's result. */
    public void onResult(Status status) {
        call.setResult(status);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
