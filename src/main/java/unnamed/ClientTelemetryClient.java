/*
 * Google Play services client for sending telemetry: the static block builds the API descriptor
 * from a new client key and a client builder, and sendTelemetry wraps an item list in a task API
 * call that goes out as a best-effort write.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class ClientTelemetryClient extends GoogleApi implements KeyedApi {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder();
        API = new Api<>("ClientTelemetry.API", clientBuilder, clientKey);
    }

    /**
     * Declares the zaf.zaa features and turns off automatic resolution of missing features, then
     * runs the item list through a callback handler and returns the task from doBestEffortWrite.
     */
    public final Task sendTelemetry(ParcelableItemList parcelableItemList) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(zaf.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new RewardsCallbackHandler(parcelableItemList, 28));
        return doBestEffortWrite(builder.build());
    }

    public ClientTelemetryClient(Context context, Api api, Api.ApiOptions apiOptions, Settings settings) {
        super(context, api, apiOptions, settings);
    }
}
