/*
 * Builds, once at class load, a Play services Api named "Common.API" from a client builder and one
 * shared client key, plus a legacy client.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public abstract class CommonApi {
    public static final Api.ClientKey clientKey = new Api.ClientKey();
    public static final Api api;
    public static final CommonApiClient legacyApi;

    static {
        CommonClientBuilder buildClient = new CommonClientBuilder();
        api = new Api("Common.API", buildClient, clientKey);
        legacyApi = new CommonApiClient();
    }
}
