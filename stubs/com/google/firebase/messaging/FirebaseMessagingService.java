// Stand-in for Firebase Messaging's FirebaseMessagingService: deliver hands a sent message to the app's declared subclass.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs the app's service for com.google.firebase.MESSAGING_EVENT (from its manifest) on a background
     * thread, as the real one does, and hands it the message; false when the app declares none.
     */
    public static boolean deliver(Context context, RemoteMessage message) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return false;
        }
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name).newInstance();
            service.attachBaseContext(context.getApplicationContext());
            service.onCreate();
            executor.execute(() -> service.onMessageReceived(message));
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
