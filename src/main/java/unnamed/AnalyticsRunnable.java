/*
 * Records one analytics hit as a set of counter increments, chosen by kind: 0 counts a named
 * event, 1 a fragment view, 2 a session start, and any other value a screen view. Each case builds
 * a map of FieldValue.increment(1) entries plus a server timestamp and hands it to the Analytics
 * instance. Every case except fragment views also bumps the all-time totals through updateTotals.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;

public final class AnalyticsRunnable implements Runnable {
    public final int kind;
    public final Analytics analytics;
    /**
     * What these strings mean depends on kind. For event, fragment and screen kinds, eventName is
     * the counter key, period the hourly key and target the document given to updateDocument. For
     * sessions, eventName is the hourly key, period the document, and target a user id or
     * "anonymous".
     */
    public final String eventName, period, target;

    public AnalyticsRunnable(Analytics analytics, String eventName, String period, String target, int kind) {
        this.kind = kind;
        this.analytics = analytics;
        this.eventName = eventName;
        this.period = period;
        this.target = target;
    }

    @Override
    public void run() {

        // The default branch comes before case 0, but Java matches switch cases by value, so kind
        // 0 still reaches its own case.
        switch (kind) {
            case 1: {
                // An exception thrown while building or sending an update is caught and dropped,
                // so a failed analytics write does not propagate out of run.
                try {
                    HashMap<String, Object> fUpdates = new HashMap<>();
                    fUpdates.put("totalFragmentViews", FieldValue.increment(1L));
                    // For eventName "home" and period "14", this produces the keys
                    // "fragmentViews.home" and "hourlyFragmentViews.14", each incremented by one.
                    fUpdates.put("fragmentViews.".concat(eventName), FieldValue.increment(1L));
                    fUpdates.put("hourlyFragmentViews." + period, FieldValue.increment(1L));
                    fUpdates.put("lastActiveTimestamp", FieldValue.serverTimestamp());
                    analytics.updateDocument(target, fUpdates);
                } catch (Exception n) {
                }
                return;
            }
            case 2: {
                try {
                    HashMap<String, Object> sessUpdates = new HashMap<>();
                    sessUpdates.put("totalSessions", FieldValue.increment(1L));
                    sessUpdates.put("hourlySessions." + eventName, FieldValue.increment(1L));
                    sessUpdates.put("activePlatforms.android", FieldValue.increment(1L));
                    sessUpdates.put("appVersions.".concat(Analytics.versionKey(analytics.appVersion)),
                        FieldValue.increment(1L));
                    // SDK_INT is appended as a number, so API level 33 gives the key
                    // "androidVersions.API_33".
                    sessUpdates.put("androidVersions.API_" + Build.VERSION.SDK_INT, FieldValue.increment(1L));
                    sessUpdates.put("lastActiveTimestamp", FieldValue.serverTimestamp());
                    // Here period is the document key; target is kept for the active-users write
                    // below.
                    analytics.updateDocument(period, sessUpdates);
                    // Anonymous sessions are still counted above but get no active_users entry.
                    // Signed-in users get a merged write, so a repeat session updates lastActiveAt
                    // without replacing the entry's other fields.
                    if (!"anonymous".equals(target)) {
                        HashMap<String, Object> activeData = new HashMap<>();
                        activeData.put("uid", target);
                        activeData.put("lastActiveAt", FieldValue.serverTimestamp());
                        analytics.firestore.collection("app_traffic")
                            .document(period)
                            .collection("active_users")
                            .document(target)
                            .set(activeData, SetOptions.merge())
                            .addOnFailureListener(new RemoteConfigFailureListener(9));
                    }
                    HashMap<String, Object> totalUpdates = new HashMap<>();
                    totalUpdates.put("totalAllTimeSessions", FieldValue.increment(1L));
                    totalUpdates.put("lastUpdated", FieldValue.serverTimestamp());
                    analytics.updateTotals(totalUpdates);
                } catch (Exception n) {
                }
                return;
            }
            default: {
                try {
                    HashMap<String, Object> updates = new HashMap<>();
                    updates.put("totalScreenViews", FieldValue.increment(1L));
                    updates.put("screenViews.".concat(eventName), FieldValue.increment(1L));
                    updates.put("hourlyScreenViews." + period, FieldValue.increment(1L));
                    updates.put("lastActiveTimestamp", FieldValue.serverTimestamp());
                    analytics.updateDocument(target, updates);

                    HashMap<String, Object> totalUpdates = new HashMap<>();
                    totalUpdates.put("totalAllTimeScreenViews", FieldValue.increment(1L));
                    totalUpdates.put("lastUpdated", FieldValue.serverTimestamp());
                    analytics.updateTotals(totalUpdates);

                } catch (Exception k) {

                }
                return;
            }
            case 0: {
                try {
                    HashMap<String, Object> updates = new HashMap<>();
                    updates.put("totalEvents", FieldValue.increment(1L));
                    updates.put("events." + eventName, FieldValue.increment(1L));
                    updates.put("hourlyEvents." + period, FieldValue.increment(1L));
                    updates.put("lastActiveTimestamp", FieldValue.serverTimestamp());
                    analytics.updateDocument(target, updates);

                    HashMap<String, Object> totalUpdates = new HashMap<>();
                    totalUpdates.put("totalAllTimeEvents", FieldValue.increment(1L));
                    totalUpdates.put("lastUpdated", FieldValue.serverTimestamp());
                    analytics.updateTotals(totalUpdates);
                } catch (Exception ignored) {}
                return;
            }
        }
    }
}
