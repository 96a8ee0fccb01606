/*
 * Adapts one untyped target to two callback roles: connection failures are forwarded to it as an
 * OnConnectionFailedListener, and connection info is read from it as a ConnectionInfoWrapper. Each
 * method casts the target, so a target of the wrong type makes that call throw ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionFailedListenerAdapter implements BaseGmsClient.BaseOnConnectionFailedListener, ConnectionInfoProvider {
    public final Object target;

    public ConnectionFailedListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ((OnConnectionFailedListener) this.target).onConnectionFailed(result);
    }

    @Override
    public Object getConnectionInfo() {
        return ((ConnectionInfoWrapper) this.target).info;
    }
}
