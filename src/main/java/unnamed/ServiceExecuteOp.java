/*
 * API call that, when executed against a client, sends a request to the client's service along
 * with a callback stub tied to this call, so the result can be routed back.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.base.zac;

public final class ServiceExecuteOp extends ClientApiCall {
    public ServiceExecuteOp(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }

    @Override // unnamed.ClientApiCall
    public final void doExecute(Api.AnyClient anyClient) {
        ServiceProxy service = (ServiceProxy) ((ServiceClient) anyClient).getService();
        ResultCallbackStub callback = new ResultCallbackStub(this);
        Parcel parcel = service.zaa();
        // The callback stub is written into the parcel from zaa before service.zad sends that
        // parcel.
        com.google.android.gms.internal.base.zac.zad(parcel, callback);
        service.zad(1, parcel);
    }
}
