/*
 * Routes a failed config read to the waiting caller: a MediaDataManager request gets it through
 * onAiError, and anything else is treated as an ApiKeyCallback.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** Reports a failed read of app_config/gemini to the waiting request. */
public final class ConfigLoadFailureListener implements OnFailureListener {
    public final RemoteConfig config;
    public final Object request;
    public final int kind;

    public ConfigLoadFailureListener(RemoteConfig config, Object request, int kind) {
        this.config = config;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        // A request of neither type fails with ClassCastException; only e.getMessage() is passed
        // on, and it may be null.
        if (request instanceof MediaDataManager) {
            ((MediaDataManager) request).onAiError(e.getMessage());
        } else {
            ((ApiKeyCallback) request).onError(e.getMessage());
        }
    }
}
