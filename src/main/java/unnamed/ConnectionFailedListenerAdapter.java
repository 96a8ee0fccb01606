package unnamed;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class ConnectionFailedListenerAdapter implements Provider2, ConnectionInfoProvider {
    public final Object target;

    public ConnectionFailedListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onConnectionFailed(ConnectionStatus result) {
        ((OnConnectionFailedListener) this.target).onConnectionFailed(result);
    }

    @Override
    public Object getConnectionInfo() {
        return ((ConnectionInfoWrapper) this.target).info;
    }
}
