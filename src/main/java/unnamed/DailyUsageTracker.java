/*
 * Keeps a per-day, per-user count of tracked seconds in SharedPreferences and pushes today's total
 * to the user's Firestore document. flushUsage moves the time elapsed since startTimeMillis into
 * the stored counter, and getTodayUsage flushes while tracking and then reads the counter.
 * syncUsage reads that total and merges it into the users collection. Days follow a fixed
 * Asia/Kolkata calendar date, and signed-out time is counted under guest.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class DailyUsageTracker {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile DailyUsageTracker instance;
    public final SharedPreferences prefs;
    /**
     * Elapsed-realtime start of the uncounted interval; 0 or less means nothing is pending, and
     * flushUsage moves it forward as seconds are counted.
     */
    public long startTimeMillis = 0;
    public boolean tracking = false;
    public long lastSyncTimeMillis = 0;

    public DailyUsageTracker(Context context) {
        // The application context keeps the singleton from holding on to a shorter-lived context.
        this.prefs = context.getApplicationContext().getSharedPreferences("sangfy_daily_usage_prefs", 0);
    }

    public static DailyUsageTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyUsageTracker.class) {
                if (instance == null) {
                    instance = new DailyUsageTracker(context);
                }
            }
        }
        return instance;
    }

    public static String getTodayDate() {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // A fixed zone means the day rolls over at the same instant whatever the device's zone is.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return sdf.format(new Date());
    }

    public final synchronized void flushUsage() {
        if (startTimeMillis <= 0) return;
        long elapsed = SystemClock.elapsedRealtime();
        long sessionSeconds = (elapsed - startTimeMillis) / 1000;
        // The start moves forward by the whole seconds counted. For example, 2900 ms adds 2 s and
        // the 900 ms remainder carries into the next flush. The whole interval goes to today's key,
        // even if it began before midnight.
        startTimeMillis += sessionSeconds * 1000;
        // Seconds above 300 are dropped rather than carried, because the start has already moved
        // past them: a 420 s gap adds only 300.
        if (sessionSeconds > 0) {
            // Add at most five minutes per flush
            long safeBounded = Math.min(sessionSeconds, 300);
            String date = getTodayDate();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();
            String uid = user != null ? user.getUid() : "guest";
            // There is one counter per calendar date and user id, so signing in or out switches to
            // a different counter.
            String key = "usage_" + date + "_" + uid;
            long current = prefs.getLong(key, 0);
            prefs.edit().putLong(key, current + safeBounded).apply();
        }
    }

    public final synchronized long getTodayUsage() {
        // Pending time is flushed first, so the returned total includes the running interval.
        if (tracking && startTimeMillis > 0) {
            flushUsage();
        }
        String today = getTodayDate();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        String uid = user != null ? user.getUid() : "guest";
        return prefs.getLong("usage_" + today + "_" + uid, 0);
    }

    public final void syncUsage(boolean force, Task2 task2Onclick) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        final FirebaseUser user = auth.getCurrentUser();
        // Without a signed-in user, the callback runs at once and nothing is written.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            if (task2Onclick != null) task2Onclick.run();
            return;
        }
        FirebaseUser record = user;

        long now = System.currentTimeMillis();
        // Rate limiting: only sync once per 30 seconds unless forced
        if (!force && (now - lastSyncTimeMillis < 30000)) {
            if (task2Onclick != null) task2Onclick.run();
            return;
        }
        // The time is recorded before the write, so a failed write still blocks unforced syncs for
        // 30 s.
        lastSyncTimeMillis = now;

        long todaySeconds = getTodayUsage();
        HashMap updates = FirestoreQueries.mapOf("dailyUsageDate", getTodayDate());
        updates.put("dailyUsageSeconds", todaySeconds);
        updates.put("lastActiveTimestamp", FieldValue.serverTimestamp());

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // A merge write updates only these three fields and leaves the rest of the user document
        // as it is.
        db.collection("users").document(record.getUid()).set(updates, SetOptions.merge())
                .addOnSuccessListener(new SuccessDispatcher(task2Onclick, 9))
                .addOnFailureListener(new FailureDispatcher(task2Onclick, 8));
    }
}
