/*
 * Builds the WorkAccount API descriptor once, at class load, from a fresh client key and
 * AuthClientBuilder; the zzal instance created afterwards is not kept.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public abstract class WorkAccountHolder {
    public static final Api WORK_ACCOUNT_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        AuthClientBuilder authClientBuilder = new AuthClientBuilder();
        WORK_ACCOUNT_API = new Api("WorkAccount.API", authClientBuilder, clientKey);
        new zzal();
    }
}
