/*
 * A lazily created singleton with a single-threaded executor, so counter writes run in order off
 * the caller's thread. Each log method takes the hour and the date when it is called and hands
 * them, with a name and a kind number, to AnalyticsRunnable. A write that waits in the queue
 * therefore still counts toward the moment the event happened.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-app traffic counters in Firestore: one "app_traffic/{yyyy-MM-dd}" document per day with
 * per-hour buckets, plus the all-time totals in "app_traffic/overview". Writes run off the main
 * thread through AnalyticsRunnable.
 */
public final class Analytics {
    public static Analytics instance;

    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public String appVersion;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * Dots are replaced because Firestore update keys treat a dot as a path separator; for
     * example, "2.1.0" becomes "2_1_0", and null or empty becomes "unknown".
     */
    public static String versionKey(String version) {
        return version == null || version.isEmpty() ? "unknown" : version.replace('.', '_');
    }

    public static String today() {
        // Locale.US keeps the digits Western whatever the device locale; the date and hour follow
        // the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String hour() {
        return new SimpleDateFormat("HH", Locale.US).format(new Date());
    }

    public void logTab(String tabName) {
        executor.execute(new AnalyticsRunnable(this, tabName, hour(), today(), 1));
    }

    public void logScreen(String screenName, String screenClass) {
        executor.execute(new AnalyticsRunnable(this, screenName, hour(), today(), 3));
    }

    /**
     * params and source are not passed on; only the event name is counted.
     */
    public void logEvent(String eventName, Map params, String source) {
        executor.execute(new AnalyticsRunnable(this, eventName, hour(), today(), 0));
    }

    /** Applies counter updates (dotted keys name nested fields) to one day's document. */
    public void updateDocument(String docId, Map<String, Object> updates) {
        ensureAndUpdate(docId, updates);
    }

    public void updateTotals(Map<String, Object> updates) {
        ensureAndUpdate("overview", updates);
    }

    private void ensureAndUpdate(String docId, Map<String, Object> updates) {
        HashMap<String, Object> created = new HashMap<>();
        created.put("id", docId);
        // The merge set creates the document when it is missing, since update fails on a missing
        // document. The update runs only after the set succeeds, so if the set fails, that batch
        // of counts is dropped.
        firestore.collection("app_traffic").document(docId).set(created, SetOptions.merge())
                .addOnSuccessListener(unused -> firestore.collection("app_traffic").document(docId).update(updates));
    }
}
