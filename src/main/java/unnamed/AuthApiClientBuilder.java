/*
 * Builds the auth API client for a GoogleApiClient by passing the context, looper, settings,
 * callbacks and options object into a new zbd client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api.zbd;

public final class AuthApiClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The untyped options argument must be an OptionalApiOptions2 or null; any other type
        // fails this cast with a ClassCastException.
        OptionalApiOptions2 optionalApiOptions = (OptionalApiOptions2) obj;
        return new zbd(context, looper, clientSettings, optionalApiOptions, connectionCallbacks, onConnectionFailedListener);
    }
}
