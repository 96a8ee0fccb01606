/*
 * Builds the client for the auth proxy API. buildClient passes the context, looper and client
 * settings to a new zzbe instance and returns it. It also passes the options object, cast to
 * AuthProxyOptions, and both connection callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.internal.auth.zzbe;

public final class AuthClientBuilder2 extends Api.AbstractClientBuilder {
	@Override
	public final Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object object, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
		// The options object must be an AuthProxyOptions, or building the client throws
		// ClassCastException.
		return new zzbe(context, looper, clientSettings, (com.google.android.gms.auth.api.AuthProxyOptions) object, connectionCallbacks, onConnectionFailedListener);
	}
}
