/*
 * Chains the fallbacks for reading the Agora config. The first failure starts a second read, and a
 * second failure ends the chain by posting the callback's action through the main handler.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Failure of an Agora config read: mode 1 (app_config/agora) retries with app_config/api_keys,
 * mode 0 reports that no config could be had.
 */
public final class ConfigFailureListener implements OnFailureListener {
    public final RemoteConfig manager;
    public final AgoraJoinCallback callback;
    public final int mode;

    public ConfigFailureListener(RemoteConfig manager, AgoraJoinCallback callback, int mode) {
        this.manager = manager;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        // A mode-1 failure starts the api_keys read with mode-0 listeners, so a failure of that
        // read falls to the final branch instead of retrying; the chain stops after two reads.
        if (mode == 1) {
            FirebaseFirestore.getInstance().collection("app_config").document("api_keys").get()
                    .addOnSuccessListener(new ConfigSuccessListener(manager, callback.activity, callback, 0))
                    .addOnFailureListener(new ConfigFailureListener(manager, callback, 0));
            return;
        }
        // Runs through mainHandler, so the callback's step happens on that handler's thread.
        manager.mainHandler.post(new CallActionRunnable(callback));
    }
}
