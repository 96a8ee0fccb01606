package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The launcher badge: the unread message count is kept in "sangfy_badge_prefs" (read back by
 * MessageNotifier) and pushed to the launcher on the main thread.
 */
public final class BadgeUpdater {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void update(Context context, int count) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        int n = Math.max(0, count);
        app.getSharedPreferences("sangfy_badge_prefs", 0).edit().putInt("unread_badge_count", n).apply();
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(app, n));
    }

    public static void setBadgeCount(Context context, int count) {
        update(context, count);
    }

    public static void setUnreadCount(Context context, int count) {
        update(context, count);
    }

    /** Recounts the unread messages of the signed-in user's conversations. */
    public static void refresh(Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (context == null || user == null) return;
        String uid = user.getUid();
        FirebaseFirestore.getInstance().collection("conversations").whereArrayContains("memberIds", uid).get()
                .addOnSuccessListener(new UserLookupListener(context.getApplicationContext(), uid, 0));
    }

    public static void refreshBadge(Context context) {
        refresh(context);
    }

    public static void syncBadge(Context context) {
        refresh(context);
    }

    /** Launchers that read the count from the notification take it from its number. */
    public static void applyBadge(int count, Notification notification) {
        notification.number = count;
    }
}
