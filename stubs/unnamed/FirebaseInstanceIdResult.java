// Stand-in for Firebase Messaging's TopicsSubscriber (library insides merged into InstanceIdCallable); plain: holds what it was built from.
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Unlike Firebase Messaging's class, which also queues and syncs topic subscribe and unsubscribe
 * operations, nothing here acts on these fields.
 */
public class FirebaseInstanceIdResult {
    public final FirebaseMessaging messaging;
    public final GmsVersionCache metadata;
    public final InstanceIdCache store;
    public final MessagingRpc rpc;
    public final Context context;
    public final ScheduledExecutorService executor;

    public FirebaseInstanceIdResult(FirebaseMessaging messaging, GmsVersionCache metadata, InstanceIdCache store, MessagingRpc rpc, Context context, ScheduledExecutorService executor) {
        this.messaging = messaging;
        this.metadata = metadata;
        this.store = store;
        this.rpc = rpc;
        this.context = context;
        this.executor = executor;
    }
}
