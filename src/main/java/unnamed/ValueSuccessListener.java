/*
 * Handles a Firestore document read for AppUpdateManager and hands the outcome to a ConfigListener
 * through the manager's handler. Kind 0 falls back to defaults when the document is null or
 * missing. Any other kind posts only a parsed config whose document has update fields, and
 * otherwise asks the manager to fetch the system config.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

public final class ValueSuccessListener
        implements OnSuccessListener {

    public final int kind;
    public final AppUpdateManager owner;
    public final ConfigListener callback;

    public ValueSuccessListener(AppUpdateManager owner, ConfigListener callback, int kind) {

        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    public final void onSuccess(Object argument) {
            int kind;
            DocumentSnapshot config;
            VersionUpdateInfo updateConfig;
            kind = this.kind;

            // The cast accepts null, which both branches handle.
            config = (DocumentSnapshot) argument;
            switch(kind){
                case 0:

            // Both missing cases yield defaultConfig, so on this path the callback is always
            // posted.
            if (config != null) {

                if (config.exists()) {

                    updateConfig = AppUpdateManager.parseUpdateConfig(config);

                } else {

                    updateConfig = AppUpdateManager.defaultConfig();
                }
            } else {

                updateConfig = AppUpdateManager.defaultConfig();

            }

            ((Handler) this.owner.handler).post(new PostRunnable(this.callback, updateConfig, 0));

                    break;
                default:
                    final ConfigListener callback;
            final DocumentSnapshot doc;

            callback = this.callback;
            doc = config;
            // Example: a document that exists but fails hasUpdateConfig goes to fetchSystemConfig,
            // and nothing is posted here.
            if (doc != null && doc.exists() && AppUpdateManager.hasUpdateConfig(doc)) {

                updateConfig = AppUpdateManager.parseUpdateConfig(doc);

                ((Handler) this.owner.handler).post(new PostRunnable(callback, updateConfig, 2));

            } else {

                // The callback is passed on, so the system-config path reports to the same
                // listener.
                this.owner.fetchSystemConfig(callback);

            }
            break;
            }
    }
}
