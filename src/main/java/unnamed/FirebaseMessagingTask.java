/*
 * Runs one of three FirebaseMessaging jobs on whatever thread executes it and reports the outcome
 * through a TaskCompletionSource. Kind 0 completes with the value of the messaging object's a()
 * call. Kind 1 passes the id resolved from field a to deleteToken on the instance id provider. Any
 * other kind sends a request carrying delete=1, waits for it, then removes a cached key from
 * shared preferences. Each branch sends any Exception to setException.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingTask implements Runnable {
    public final int kind;
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;

    public FirebaseMessagingTask(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.kind = kind;
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TaskCompletionSource completion = this.source;
                TaggedAdapter adapter = FirebaseMessaging.l;
                FirebaseMessaging messaging = this.messaging;
                // getClass() acts only as a null check: a null messaging throws before the try, so
                // that exception leaves run instead of reaching the completion source.
                messaging.getClass();
                try {
                    completion.setResult(messaging.a());
                } catch (Exception error) {
                    completion.setException(error);
                }
                return;
            }
            case 1: {
                TaskCompletionSource completion = this.source;
                TaggedAdapter adapter = FirebaseMessaging.l;
                FirebaseMessaging messaging = this.messaging;
                messaging.getClass();
                try {
                    InstanceIdProvider store = messaging.b;
                    String token = GmsVersionCache.resolveId(messaging.a);
                    ((InstanceIdProviderImpl) store).deleteToken(token);
                    // A null result marks success with no value.
                    completion.setResult(null);
                } catch (Exception error) {
                    completion.setException(error);
                }
                return;
            }
            default: {
                FirebaseMessaging messaging = this.messaging;
                TaskCompletionSource completion = this.source;
                TaggedAdapter adapter = FirebaseMessaging.l;
                messaging.getClass();
                try {
                    ob3 manager = messaging.d;
                    manager.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putString("delete", "1");
                    // Tasks.await blocks until the request task ends and throws if it failed, so
                    // the preference entry is removed only after success. It must not run on the
                    // main thread, where Tasks.await throws.
                    Tasks.await(manager.e(manager.n(GmsVersionCache.resolveId((ImageConfig) manager.a), "*", bundle)));
                    TaggedAdapter tagged = FirebaseMessaging.e(messaging.c);
                    String token = messaging.f();
                    String instanceId = GmsVersionCache.resolveId(messaging.a);
                    // Holds the wrapper's lock so the key lookup and removal do not interleave
                    // with other code locking the same object.
                    synchronized (tagged) {
                        String key = TaggedAdapter.wrapTag(token, instanceId);
                        SharedPreferences.Editor editor = ((SharedPreferences) tagged.target).edit();
                        editor.remove(key);
                        // commit() writes synchronously, so the entry is gone from storage before
                        // the task completes.
                        editor.commit();
                    }
                    completion.setResult(null);
                } catch (Exception error) {
                    completion.setException(error);
                }
            }
        }
    }
}
