/*
 * Builds one log entry map and adds it as a new document to the Firestore collection
 * "app_trace_log". The entry combines the fields captured at construction with the current network
 * type, app version, build code, device info and a server timestamp. It runs as a Runnable and
 * reads the context, version values and Firestore instance from the shared CrashReporter. The
 * latch lets a caller wait for the upload: it is handed to both the success and failure listeners.
 * If building or submitting the entry throws, the catch counts the latch down directly so a waiter
 * is not left blocked.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import com.google.firebase.firestore.FieldValue;

public final class CrashLogUploader implements Runnable {
    public final CrashReporter logger;
    public final String type, level, tag, message, userId, screen, fragment, date, hour, clientTime, exceptionClass, stackTrace;
    public final HashMap details;
    public final CountDownLatch latch;

    public CrashLogUploader(CrashReporter logger, String type, String level, String tag, String message, String userId, String screen, String fragment, String date, String hour, String clientTime, HashMap details, String exceptionClass, String stackTrace, CountDownLatch latch) {
        this.logger = logger;
        this.type = type;
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.userId = userId;
        this.screen = screen;
        this.fragment = fragment;
        this.date = date;
        this.hour = hour;
        this.clientTime = clientTime;
        this.details = details;
        this.exceptionClass = exceptionClass;
        this.stackTrace = stackTrace;
        this.latch = latch;
    }

    @Override
    public final void run() {
        CrashReporter crashReporter = this.logger;
        String type = this.type;
        String level = this.level;
        String tag = this.tag;
        String message = this.message;
        String userId = this.userId;
        String screen = this.screen;
        String fragment = this.fragment;
        String date = this.date;
        String hour = this.hour;
        String clientTime = this.clientTime;
        CountDownLatch latch = this.latch;
        try {
            HashMap entry = new HashMap();
            entry.put("type", type);
            entry.put("level", level);
            entry.put("tag", tag);
            // The message goes through CrashReporter.truncate with a limit of 1500; the stack
            // trace below gets a limit of 4000.
            entry.put("message", CrashReporter.truncate(1500, message));
            entry.put("userId", userId);
            entry.put("screen", screen);
            entry.put("fragment", fragment);
            // The label stays "Unknown" when the context or ConnectivityManager is null, when the
            // active transport is none of the three checked, or when the lookup throws.
            String networkType = "Unknown";
            Context context = crashReporter.context;
            if (context != null) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                            if (networkCapabilities != null) {
                                // Transport constants 1, 0 and 3 are Wi-Fi, cellular and Ethernet,
                                // tested in that order, so a network that reports both Wi-Fi and
                                // cellular is labelled Wi-Fi.
                                if (networkCapabilities.hasTransport(1)) {
                                    networkType = "Wi-Fi";
                                } else if (networkCapabilities.hasTransport(0)) {
                                    networkType = "Mobile Data";
                                } else if (networkCapabilities.hasTransport(3)) {
                                    networkType = "Ethernet";
                                }
                            } else {
                                // An active network without capabilities is recorded the same way
                                // as having no active network.
                                networkType = "No Connection";
                            }
                        } else {
                            networkType = "No Connection";
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            entry.put("networkType", networkType);
            entry.put("appVersion", crashReporter.appVersion);
            entry.put("appBuild", crashReporter.appVersionCode);
            entry.put("device", CrashReporter.deviceInfo());
            entry.put("date", date);
            entry.put("hour", hour);
            entry.put("clientTime", clientTime);
            // The server assigns this time when the write lands; it is stored alongside the
            // device-supplied clientTime.
            entry.put("timestamp", FieldValue.serverTimestamp());
            HashMap details = this.details;
            // A null details map makes isEmpty throw, and the catch then counts the latch down
            // without uploading. An empty map, a null exceptionClass or a null stackTrace simply
            // leaves that key out of the document.
            if (!details.isEmpty()) {
                entry.put("details", details);
            }
            String exceptionClass = this.exceptionClass;
            if (exceptionClass != null) {
                entry.put("exceptionClass", exceptionClass);
            }
            String stackTrace = this.stackTrace;
            if (stackTrace != null) {
                entry.put("stackTrace", CrashReporter.truncate(4000, stackTrace));
            }
            // add is asynchronous, so run returns before the write completes, and the latch is
            // handed to both listeners.
            crashReporter.firestore.collection("app_trace_log").add(entry).addOnSuccessListener(new SuccessDispatcher(latch, 4)).addOnFailureListener(new FailureDispatcher(latch, 3));
        } catch (Exception e) {
            // The latch may be null, in which case nothing is waiting on this upload.
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
