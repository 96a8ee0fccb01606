/*
 * Builds a FirebaseInstanceIdResult from the objects given at construction plus a process-wide
 * InstanceIdCache. The cache is kept in the static InstanceIdCache.c through a WeakReference. call
 * reuses it while something else still holds it, and otherwise builds a new one from the shared
 * preferences file named com.google.android.gms.appid.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InstanceIdCallable implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging messaging;
    public final GmsVersionCache settings;
    public final MessagingRpc scheduler;

    public InstanceIdCallable(Context context, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, FirebaseMessaging firebaseMessaging, GmsVersionCache gmsVersionCache, MessagingRpc sessionManager) {
        this.context = context;
        this.executor = scheduledThreadPoolExecutor;
        this.messaging = firebaseMessaging;
        this.settings = gmsVersionCache;
        this.scheduler = sessionManager;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.executor;
        FirebaseMessaging firebaseMessaging = this.messaging;
        GmsVersionCache gmsVersionCache = this.settings;
        MessagingRpc sessionManager = this.scheduler;
        InstanceIdCache instanceIdCache;
        // Locking on the class makes the read, the rebuild and the store of InstanceIdCache.c one
        // step, so concurrent calls can't each create their own cache.
        synchronized (InstanceIdCache.class) {
            Reference reference = InstanceIdCache.c;
            instanceIdCache = reference != null ? (InstanceIdCache) reference.get() : null;
            if (instanceIdCache == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                instanceIdCache = new InstanceIdCache(sharedPreferences, scheduledThreadPoolExecutor);
                // Field a is filled under the cache's own lock before the cache is published in c,
                // so a thread that gets the cache from c finds a already set.
                synchronized (instanceIdCache) {
                    instanceIdCache.a = CallManager.createOperationQueue(sharedPreferences, scheduledThreadPoolExecutor);
                }
                InstanceIdCache.c = new WeakReference(instanceIdCache);
            }
        }
        return new FirebaseInstanceIdResult(firebaseMessaging, gmsVersionCache, instanceIdCache, sessionManager, context, scheduledThreadPoolExecutor);
    }
}
