/*
 * Handles a successful Firestore read of a call screen's Agora settings. The listener applies the
 * document to the RemoteConfig and, if that leaves a non-empty first value in agoraConfig, posts a
 * ResultDispatchRunnable to the config's main handler. With any non-zero mode, a missing document
 * or empty value triggers a second read of "api_keys" in "app_config", chained to a mode-0
 * listener and a failure listener. Mode 0 does not fetch again; on the same miss it posts a
 * CallActionRunnable to the handler instead.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.ui.call.CallActivity;

public final class ConfigSuccessListener implements OnSuccessListener {
    public final int mode;
    public final RemoteConfig manager;
    public final CallActivity activity;
    public final AgoraJoinCallback callback;

    public ConfigSuccessListener(RemoteConfig remoteConfig, CallActivity callActivity, AgoraJoinCallback agoraTokenCallback, int mode) {
        this.mode = mode;
        this.manager = remoteConfig;
        this.activity = callActivity;
        this.callback = agoraTokenCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0: {
                RemoteConfig remoteConfig = this.manager;
                final CallActivity callActivity = this.activity;
                final AgoraJoinCallback agoraTokenCallback = this.callback;
                Handler handler = remoteConfig.mainHandler;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                // A null or non-existent document skips the apply step and goes straight to the
                // fallback below, leaving agoraConfig as it was.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    remoteConfig.applyAgoraConfig(callActivity.getApplicationContext(), documentSnapshot);
                    AgoraConfig agoraConfig = remoteConfig.agoraConfig;
                    // Config only counts as loaded when the app id is non-empty after applyAgoraConfig.
                    if (agoraConfig != null && !TextUtils.isEmpty((String) agoraConfig.first)) {
                        // Posting through mainHandler means the callback work runs on that
                        // handler's thread, not on the thread delivering the Firestore result.
                        handler.post(new ResultDispatchRunnable(remoteConfig, agoraTokenCallback, 3));
                        return;
                    }
                }
                handler.post(new CallActionRunnable(agoraTokenCallback));
                return;
            }
            default: {
                RemoteConfig remoteConfig = this.manager;
                CallActivity callActivity = this.activity;
                AgoraJoinCallback agoraTokenCallback = this.callback;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    remoteConfig.applyAgoraConfig(callActivity.getApplicationContext(), documentSnapshot);
                    AgoraConfig agoraConfig = remoteConfig.agoraConfig;
                    if (agoraConfig != null && !TextUtils.isEmpty((String) agoraConfig.first)) {
                        remoteConfig.mainHandler.post(new ResultDispatchRunnable(remoteConfig, agoraTokenCallback, 1));
                        return;
                    }
                }
                // The second read's listener is built with mode 0, so if that document also
                // misses, the result is a posted CallActionRunnable rather than yet another fetch.
                ConfigUtils.fetchDocument(1, "app_config", "api_keys").addOnSuccessListener(new ConfigSuccessListener(remoteConfig, callActivity, agoraTokenCallback, 0)).addOnFailureListener(new ConfigFailureListener(remoteConfig, agoraTokenCallback, 0));
                return;
            }
        }
    }
}
