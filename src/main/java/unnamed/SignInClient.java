/*
 * An Api.Client that adds flushPending, sendRequest, handleResult and release operations.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public interface SignInClient extends Api.Client {
    void flushPending();
    void sendRequest(SignInCallbacksStub callbacks);
    void handleResult(SignInLogger logger, boolean b);
    void release();
}
