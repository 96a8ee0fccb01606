// Stand-in for Firebase Messaging: this install's registration token; messages reach the app through FirebaseMessagingService.deliver.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(token);
    }

    /** The next getToken gives a new token. */
    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }

    /** The app context and its metadata, for the token store (null until set). */
    public android.content.Context c;
    public Metadata i;

    public static TokenStore e(android.content.Context context) {
        return new TokenStore(context);
    }

    /** The subtype the default app's tokens are stored under. */
    public String f() {
        return "[DEFAULT]";
    }

    /** A changed token: getToken gives it from now on. */
    public synchronized void i(String token) {
        this.token = token;
    }
}
