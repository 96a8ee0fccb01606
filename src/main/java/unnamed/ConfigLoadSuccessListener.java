/*
 * Applies a freshly read app_config/gemini document to RemoteConfig, then hands RemoteConfig's key
 * to the waiting request through ConfigReadyRunnable.deliver, the same path used when the key was
 * already held.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/** Reads app_config/gemini into RemoteConfig (and its local cache), then hands the key on. */
public final class ConfigLoadSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final RemoteConfig config;
    public final Context context;
    public final Object request;
    public final int kind;

    public ConfigLoadSuccessListener(RemoteConfig config, Context context, Object request, int kind) {
        this.config = config;
        this.context = context;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onSuccess(DocumentSnapshot doc) {
        // Without a context the document is not applied, so the key handed on is whatever
        // RemoteConfig already held, possibly null.
        if (context != null) {
            config.applyGeminiConfig(context.getApplicationContext(), doc);
        }
        // Delivery comes after the apply step, so the key just read is the one passed on.
        ConfigReadyRunnable.deliver(request, config.geminiApiKey);
    }
}
