package unnamed;

import com.belrotro.sangfy.notifications.FcmNotificationSender;
import com.belrotro.sangfy.notifications.FcmV1TokenManager;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;

/**
 * Carries a push (recipient tokens, title, body, data) to the access token request and sends it
 * over FCM v1 once the token arrives, or over the legacy API when none can be had. The shared
 * instance also queues the messaging intents that FcmIntentService handles in turn.
 */
public final class LoaderRegistry implements FcmV1TokenManager.TokenCallback {
    public static LoaderRegistry instance;

    public final ArrayDeque intentQueue = new ArrayDeque();
    public List recipients;
    public String title;
    public String body;
    public HashMap data;

    public static synchronized LoaderRegistry getInstance() {
        if (instance == null) {
            instance = new LoaderRegistry();
        }
        return instance;
    }

    @Override
    public void onSuccess(String accessToken) {
        for (Object token : recipients) {
            if (token != null && !token.toString().isEmpty()) {
                FcmNotificationSender.sendFcmV1Message(accessToken, token.toString(), title, body, data);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        FcmNotificationSender.sendLegacyFcmPush(recipients, title, body, data);
    }
}
