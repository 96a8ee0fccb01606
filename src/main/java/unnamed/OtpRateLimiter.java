/*
 * Decides whether an OTP email may be sent or an OTP checked, from timestamps and failure counts
 * in SharedPreferences and from Firestore documents. Callers check first with checkAndSendOtp or
 * checkVerifyLock, which apply local limits and then leave the final answer to Firestore
 * callbacks; after a send or a failed check they call recordOtpSend or recordVerifyFailure so
 * later checks see it, and clearVerifyFailures after a success. Keys combine the device id, the
 * normalized email and, when one is cached, the client IP, and Firestore document ids use a
 * truncated SHA-256 of those values. All calls share the singleton and its cached IP, which a
 * background executor refreshes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.SangfyApplication;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client-side rate limiter for OTP sending and verification, backed by
 * SharedPreferences and the Firestore "rate_limits" collection.
 */
public final class OtpRateLimiter {
    private static final String PREFS_NAME = "sangfy_security_ratelimit";
    private static final String RATE_LIMITS_COLLECTION = "rate_limits";

    /**
     * Minimum gap between two sends for the same device or the same email.
     */
    private static final long COOLDOWN_MS = 60_000L;
    private static final long OTP_10_MIN_MS = 10 * 60_000L;
    private static final long OTP_24_HOURS_MS = 24 * 60 * 60_000L;
    /**
     * A key is limited once it has 3 sends within 10 minutes or 5 within 24 hours; see
     * isRateLimited.
     */
    private static final int MAX_OTP_10_MIN = 3;
    private static final int MAX_OTP_24H = 5;

    /**
     * Reaching 5 failures on any of the device, IP or email counters locks all three for 15
     * minutes.
     */
    private static final int VERIFY_MAX_FAILS = 5;
    private static final long VERIFY_LOCK_MS = 15 * 60_000L;

    /**
     * Prefixes for last-send times read by the cooldown check; the device id or normalized email
     * is appended.
     */
    private static final String KEY_LAST_OTP_SEND_DEV = "last_otp_send_dev_";
    private static final String KEY_LAST_OTP_SEND_EML = "last_otp_send_eml_";

    /**
     * Written once by getInstance; volatile so the double-checked lock publishes a fully built
     * instance to other threads.
     */
    public static volatile OtpRateLimiter instance;
    /**
     * Cached thread pool that runs the IP refresh task started by getClientIp.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    // IP is kept in an in-memory cache and refreshed in the background.
    public volatile String cachedIp;
    /**
     * Time the cached IP was stored; it starts at 0, so the first getClientIp call always finds it
     * stale and schedules a refresh.
     */
    public volatile long cachedIpTime;
    private static final long IP_CACHE_TTL_MS = 10 * 60_000L; // 10 minutes

    public OtpRateLimiter() {
        new Handler(Looper.getMainLooper());
        cachedIp = null;
        cachedIpTime = 0L;
    }

    /**
     * The unlocked read skips locking once the instance exists, and the second check inside the
     * lock stops two threads from both creating one.
     */
    public static OtpRateLimiter getInstance() {
        if (instance == null) {
            synchronized (OtpRateLimiter.class) {
                if (instance == null) {
                    instance = new OtpRateLimiter();
                }
            }
        }
        return instance;
    }

    // ──────────────────────────── Public API ────────────────────────────

    /** Call before sending an OTP email. Invokes listener(errorMsg, allowed). */
    public final void checkAndSendOtp(@NonNull SangfyApplication app,
                                      @NonNull String targetEmail,
                                      @NonNull FlagListener listener) {
        String deviceId = getDeviceId(app);
        // in-memory IP only — never blocks the calling thread
        String ip = getClientIp();
        String safeEmail = normalizeKey(targetEmail);
        long now = System.currentTimeMillis();

        // 1. Local cooldown (SharedPreferences)
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The later of the device and email last-send times is used, so a recent send by either
        // blocks this one.
        long lastSend = Math.max(prefs.getLong(KEY_LAST_OTP_SEND_DEV + deviceId, 0),
                prefs.getLong(KEY_LAST_OTP_SEND_EML + safeEmail, 0));
        // Example: 15,000 ms after the last send, (60,999 - 15,000) / 1000 = 45, so the message
        // asks to wait 45 seconds.
        if (now - lastSend < COOLDOWN_MS) {
            // Remaining seconds, rounded up
            long remaining = (60_999L - (now - lastSend)) / 1000L;
            listener.onFlagChanged(StringFormatter.wrap(
                    remaining, "Please wait ", "s before requesting another verification code."), false);
            return;
        }

        // 2. Local 10-min / 24h limits
        if (isRateLimited(prefs, "otp_send_dev_" + deviceId, now) ||
                (ip != null && isRateLimited(prefs, "otp_send_ip_" + normalizeKey(ip), now)) ||
                isRateLimited(prefs, "otp_send_eml_" + safeEmail, now)) {
            // Reached when the device, IP or email history is over a limit, checked in that order;
            // the IP history is skipped while no IP is cached.
            listener.onFlagChanged("Too many OTP requests from this device or network. Please try again in 10 minutes.", false);
            return;
        }

        // 3. Firestore check
        String docIdDev = "send_dev_" + sha256Hash(deviceId);
        // Only the device document is fetched here; the email document id is handed to the success
        // listener along with the start time.
        String docIdEmail = "send_eml_" + sha256Hash(safeEmail);

        // The decision reaches listener from these callbacks, after this method has already
        // returned.
        ConfigUtils.getDocument(1, RATE_LIMITS_COLLECTION, docIdDev)
                .addOnSuccessListener(new RateLimitCheckListener(now, listener, docIdEmail))
                .addOnFailureListener(new RateLimitFailureListener(listener, 1));
    }

    /** Call at the start of verifyOtp(). Invokes listener(errorMsg, allowed). */
    public final void checkVerifyLock(@NonNull android.content.Context context,
                                      @NonNull String targetEmail,
                                      @NonNull FlagListener listener) {
        String deviceId = getDeviceId(context);
        // in-memory IP only — never blocks the calling thread
        String ip = getClientIp();
        String safeEmail = normalizeKey(targetEmail);
        long now = System.currentTimeMillis();

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Lock times for device, IP and email are combined with max, so a lock on any one blocks.
        // normalizeKey turns a missing IP into unknown, so every call without an IP shares one IP
        // key.
        long lockedUntil = Math.max(prefs.getLong("verify_lock_dev_" + deviceId, 0),
                Math.max(prefs.getLong("verify_lock_ip_" + normalizeKey(ip), 0),
                        prefs.getLong("verify_lock_tgt_" + safeEmail, 0)));

        if (now < lockedUntil) {
            // Rounds up to whole minutes. Example: 61,000 ms left gives (61,000 + 59,999) / 60,000
            // = 2 minutes.
            long remainingMin = (lockedUntil - now + 59_999L) / 60_000L;
            listener.onFlagChanged(StringFormatter.wrap(remainingMin, "Too many failed attempts. Verification temporarily locked for ", " minutes."), false);
            return;
        }

        // Hashing device, IP and email together gives the same id that recordVerifyFailure and
        // clearVerifyFailures write for those three values; a null IP is joined as the text null.
        String docId = "verify_" + sha256Hash(deviceId + "_" + ip + "_" + safeEmail);
        ConfigUtils.getDocument(1, RATE_LIMITS_COLLECTION, docId)
                .addOnSuccessListener(new RateLimitSuccessListener(now, listener, 0))
                .addOnFailureListener(new RateLimitFailureListener(listener, 0));
    }

    // ──────────────────────────── IP retrieval ────────────────────────────
    /**
     * Returns the cached client IP and schedules a background refresh when the cache is stale.
     */
    @Nullable
    public final String getClientIp() {
        // Return fresh cache if within TTL
        if (cachedIp != null && !cachedIp.isEmpty() && (System.currentTimeMillis() - cachedIpTime) < IP_CACHE_TTL_MS) {
            return cachedIp;
        }

        // Refresh in background — do not block calling thread
        long IP_REFRESH_THRESHOLD_MS = 3 * 60_000L;
        // Reached when the cache is empty or at least 10 minutes old. A refresh starts only if the
        // last store was 3 or more minutes ago, so an empty cache does not start a task on every
        // call.
        if ((System.currentTimeMillis() - cachedIpTime) >= IP_REFRESH_THRESHOLD_MS) {
            // Whatever the task finds, this call still returns the old value below.
            executor.execute(new UploadStarter(this, 13));
        }

        // Return old cache (may be null)
        return cachedIp;
    }

    // ──────────────────────────── Instance-based recording ────────────────────────────

    public final void recordOtpSend(@NonNull SangfyApplication app, @NonNull String targetEmail) {
        String deviceId = getDeviceId(app);
        String ip = getClientIp();
        String safeEmail = normalizeKey(targetEmail);
        long now = System.currentTimeMillis();

        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // These last-send times drive the 60-second cooldown in checkAndSendOtp.
        editor.putLong(KEY_LAST_OTP_SEND_DEV + deviceId, now);
        editor.putLong(KEY_LAST_OTP_SEND_EML + safeEmail, now);

        // Each rolling history gains the new time; the IP history is written only when an IP is
        // cached, matching the check in checkAndSendOtp.
        recordTimestamp(prefs, editor, FirestoreQueries.concat("otp_send_dev_", deviceId), now);
        if (ip != null) {
            recordTimestamp(prefs, editor, "otp_send_ip_" + normalizeKey(ip), now);
        }
        recordTimestamp(prefs, editor, FirestoreQueries.concat("otp_send_eml_", safeEmail), now);
        // apply updates the in-memory preferences at once and writes to disk later, so a check
        // made right after this call already sees the new times.
        editor.apply();

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> devUpdate = new HashMap<>();
        devUpdate.put("lastSentAtMs", now);
        devUpdate.put("lastSentAt", FieldValue.serverTimestamp());
        devUpdate.put("deviceId", deviceId);
        // Firestore applies the increment on the server, and merge keeps fields not listed here,
        // so count24h grows by one for each send.
        devUpdate.put("count24h", FieldValue.increment(1L));
        // Device and email document ids hash the same values that checkAndSendOtp uses to build
        // the ids it reads.
        db.collection(RATE_LIMITS_COLLECTION).document("send_dev_" + sha256Hash(deviceId)).set(devUpdate, SetOptions.merge());

        Map<String, Object> emailUpdate = new HashMap<>();
        emailUpdate.put("lastSentAtMs", now);
        emailUpdate.put("lastSentAt", FieldValue.serverTimestamp());
        // The raw email, not the normalized key, is stored in the document.
        emailUpdate.put("targetEmail", targetEmail);
        emailUpdate.put("count24h", FieldValue.increment(1L));
        db.collection(RATE_LIMITS_COLLECTION).document("send_eml_" + sha256Hash(safeEmail)).set(emailUpdate, SetOptions.merge());

        if (ip != null) {
            Map<String, Object> ipUpdate = new HashMap<>();
            ipUpdate.put("lastSentAtMs", now);
            ipUpdate.put("lastSentAt", FieldValue.serverTimestamp());
            ipUpdate.put("ip", ip);
            ipUpdate.put("count24h", FieldValue.increment(1L));
            db.collection(RATE_LIMITS_COLLECTION).document("send_ip_" + sha256Hash(ip)).set(ipUpdate, SetOptions.merge());
        }
    }

    public final void recordVerifyFailure(@NonNull android.content.Context context, @NonNull String targetEmail) {
        String deviceId = getDeviceId(context);
        String ip = getClientIp();
        String safeEmail = normalizeKey(targetEmail);
        long now = System.currentTimeMillis();

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Each counter is read, increased by one and staged back; the IP counter uses the unknown
        // key when no IP is cached.
        int devFails = prefs.getInt("verify_fails_dev_" + deviceId, 0) + 1;
        int ipFails = prefs.getInt("verify_fails_ip_" + normalizeKey(ip), 0) + 1;
        int emailFails = prefs.getInt("verify_fails_tgt_" + safeEmail, 0) + 1;

        editor.putInt("verify_fails_dev_" + deviceId, devFails);
        editor.putInt("verify_fails_ip_" + normalizeKey(ip), ipFails);
        editor.putInt("verify_fails_tgt_" + safeEmail, emailFails);

        // Example: counts of 2, 5 and 1 have a max of 5, which reaches the limit, so all three
        // lock keys get now plus 15 minutes.
        boolean shouldLock = Math.max(devFails, Math.max(ipFails, emailFails)) >= VERIFY_MAX_FAILS;
        if (shouldLock) {
            long lockUntil = now + VERIFY_LOCK_MS;
            editor.putLong("verify_lock_dev_" + deviceId, lockUntil);
            editor.putLong("verify_lock_ip_" + normalizeKey(ip), lockUntil);
            editor.putLong("verify_lock_tgt_" + safeEmail, lockUntil);
        }
        editor.apply();

        // Same document id that checkVerifyLock reads for this device, IP and email.
        String docId = "verify_" + sha256Hash(deviceId + "_" + ip + "_" + safeEmail);
        Map<String, Object> update = new HashMap<>();
        update.put("failedAttempts", FieldValue.increment(1L));
        update.put("lastFailedAtMs", now);
        update.put("lastFailedAt", FieldValue.serverTimestamp());
        update.put("deviceId", deviceId);
        update.put("ip", ip);
        update.put("target", targetEmail);

        // Lock fields are written only when locking; otherwise the merge leaves any earlier lock
        // values in the document.
        if (shouldLock) {
            update.put("lockedUntilMs", now + VERIFY_LOCK_MS);
            update.put("isLocked", Boolean.TRUE);
        }
        FirebaseFirestore.getInstance().collection(RATE_LIMITS_COLLECTION).document(docId)
                .set(update, SetOptions.merge())
                .addOnFailureListener(new RemoteConfigFailureListener(21));
    }

    public final void clearVerifyFailures(@NonNull android.content.Context context, @NonNull String targetEmail) {
        String deviceId = getDeviceId(context);
        String ip = getClientIp();
        String safeEmail = normalizeKey(targetEmail);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Removes counts and locks only under the current device, IP and email keys; entries
        // stored under another IP remain.
        prefs.edit()
                .remove("verify_fails_dev_" + deviceId)
                .remove("verify_fails_ip_" + normalizeKey(ip))
                .remove("verify_fails_tgt_" + safeEmail)
                .remove("verify_lock_dev_" + deviceId)
                .remove("verify_lock_ip_" + normalizeKey(ip))
                .remove("verify_lock_tgt_" + safeEmail)
                .apply();

        String docId = "verify_" + sha256Hash(deviceId + "_" + ip + "_" + safeEmail);
        Map<String, Object> update = new HashMap<>();
        // The remote counter and lock are reset by overwriting them with zero and false, merged
        // into the existing document.
        update.put("failedAttempts", 0);
        update.put("isLocked", Boolean.FALSE);
        update.put("lockedUntilMs", 0);
        update.put("lastSuccessAtMs", System.currentTimeMillis());
        FirebaseFirestore.getInstance().collection(RATE_LIMITS_COLLECTION).document(docId)
                .set(update, SetOptions.merge())
                .addOnFailureListener(new RemoteConfigFailureListener(22));
    }

    // ──────────────────────────── Helpers ────────────────────────────
    /**
     * Returns ANDROID_ID, or an install-scoped random UUID stored in SharedPreferences
     * when ANDROID_ID is unavailable.
     */
    public static String getDeviceId(@Nullable android.content.Context context) {
        // A null context yields a fixed id, so all such calls share one set of keys.
        if (context == null) return "unknown_device";
        // Try ANDROID_ID first
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A blank ANDROID_ID falls through, and any exception from the lookup is ignored so
            // the stored fallback is used instead.
            if (!TextUtils.isEmpty(androidId)) return androidId.trim();
        } catch (Exception ignored) {}
        // Fallback: install-scoped random UUID stored in SharedPreferences.
        android.content.SharedPreferences prefs =
                context.getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE);
        String saved = prefs.getString("fallback_device_uuid", "");
        // Later calls read the stored value back, so the id stays the same until the app's
        // preferences are cleared.
        if (TextUtils.isEmpty(saved)) {
            saved = UUID.randomUUID().toString();
            prefs.edit().putString("fallback_device_uuid", saved).apply();
        }
        return saved;
    }

    @NonNull
    public static String sha256Hash(@NonNull String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte aHash : hash) {
                hexString.append(String.format("%02x", aHash));
            }
            // Keeps the first 24 hex characters, that is 12 of the 32 digest bytes. If hashing
            // throws, the normalized input is returned in place of the hash.
            return hexString.toString().substring(0, 24);
        } catch (Exception e) {
            return normalizeKey(input);
        }
    }

    @NonNull
    public static String normalizeKey(@Nullable String value) {
        if (value == null) return "unknown";
        return value.trim().toLowerCase(Locale.ROOT)
                .replace(".", "_")
                .replace("@", "_at_")
                .replace(":", "_")
                .replace("/", "_");
    }

    public static boolean isRateLimited(@NonNull SharedPreferences prefs, @NonNull String keyPrefix, long now) {
        // The history is a comma-separated list of millisecond times, newest first, as written by
        // recordTimestamp; a missing or empty entry means no sends.
        String timestamps = prefs.getString(keyPrefix, "");
        if (TextUtils.isEmpty(timestamps)) return false;

        String[] parts = timestamps.split(",");
        int count10mins = 0;
        int count24h = 0;
        for (String ts : parts) {
            try {
                // Entries that fail to parse are skipped, not counted.
                long cached = Long.parseLong(ts.trim());
                long diff = now - cached;
                if (diff < OTP_10_MIN_MS) count10mins++;
                if (diff < OTP_24_HOURS_MS) count24h++;
            } catch (Exception ignored) {}
        }
        // Example: sends 2, 5 and 8 minutes ago give count10mins 3, which reaches the limit of 3.
        return count10mins >= MAX_OTP_10_MIN || count24h >= MAX_OTP_24H;
    }

    /**
     * Builds the list with newTimestamp first, then keeps older entries less than 24 hours before
     * it, so the list stays bounded and newest first. The value is only staged in editor; the
     * caller must apply it.
     */
    public final synchronized void recordTimestamp(@NonNull SharedPreferences prefs,
                                                   @NonNull SharedPreferences.Editor editor,
                                                   @NonNull String keyPrefix, long newTimestamp) {
        String existing = prefs.getString(keyPrefix, "");
        StringBuilder updated = new StringBuilder();
        updated.append(newTimestamp);

        if (!TextUtils.isEmpty(existing)) {
            for (String ts : existing.split(",")) {
                try {
                    long cached = Long.parseLong(ts.trim());
                    if ((newTimestamp - cached) < OTP_24_HOURS_MS) {
                        updated.append(",").append(cached);
                    }
                } catch (Exception ignored) {}
            }
        }
        editor.putString(keyPrefix, updated.toString());
    }
}
