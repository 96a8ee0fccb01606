// Stand-in for Firebase Messaging's WakeLockHolder (library insides merged into FcmIntentService, CompletionDispatcher); plain: no wake lock is taken, so completing an intent releases nothing.
package unnamed;

import android.content.Intent;

public final class IntentLauncher {
    public static void completeWakefulIntent(Intent intent) {
    }

    public static void completeIntent(Intent intent) {
        completeWakefulIntent(intent);
    }
}
