// Stand-in for a Play services API call with a Status result (library insides merged into ServiceExecuteOp); plain: a failure is the failed Status itself.
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class ClientApiCall extends BaseImplementation.ApiMethodImpl<Status, Api.AnyClient> {
    public ClientApiCall(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }
}
