/*
 * Client-side throttling that combines Cloud Functions callables, the Firestore rate_limits
 * collection and local SharedPreferences. checkRateLimit and recordFailedAttempt normalize action
 * and identifier, then start a callable. They fall back to the static Firestore methods only when
 * starting the call throws. Results reach a MultiTask callback through listener objects.
 * Local-only helpers count distinct new message recipients per date key, read a stored login
 * lockout, and match email domains against a fixed blocklist.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Rate Limiter + Anti-Bot Protection — Client-Side.
 *
 * Melindungi dari:
 *  - Brute force login: max 5 percobaan per 15 menit, lockout 5 menit
 *  - Aksi lain: max 5 percobaan per 15 menit, lockout 10 menit
 *  - Disposable email: blokir domain email sekali pakai yang umum
 *  - Pesan ke orang baru: max 10 orang berbeda per 24 jam (disimpan lokal)
 *
 * Implementasi menggunakan Cloud Function callable sebagai cara utama.
 * Jika Cloud Function tidak bisa dipanggil, dipakai fallback langsung
 * ke collection rate_limits di Firestore.
 */
public final class RateLimiter {

    /**
     * Compared after trimming and lowercasing, so "Login " also gets the shorter login lockout in
     * recordFailedAttempt.
     */
    private static final String ACTION_LOGIN = "login";

    // ─── Pengaturan Rate Limiting & Firestore ────────────────────────────────

    public static RateLimiter sInstance;

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized RateLimiter getInstance() {
        if (sInstance == null) sInstance = new RateLimiter();
        return sInstance;
    }

    /**
     * Parses the date key's stored "uid:timestamp" list into the set of users seen in the last 24
     * hours. A user already in that set is always allowed, and anyone else is refused once it
     * holds 10. Example: 10 recent entries and a new userId give true, while one of those 10 gives
     * false. A missing context, an empty argument or no stored data return false.
     */
    public static boolean isNewPersonLimitReached(@Nullable Context ctx, @NonNull String date, @NonNull String userId) {
        if (ctx == null || TextUtils.isEmpty(date) || TextUtils.isEmpty(userId)) return false;
        android.content.SharedPreferences prefs = ctx.getSharedPreferences("sangfy_bot_protection", Context.MODE_PRIVATE);
        String saved = prefs.getString("new_person_msg_" + date, "");
        if (TextUtils.isEmpty(saved)) return false;

        long currentTime = System.currentTimeMillis();
        long dayMs = 24L * 60L * 60L * 1000L;
        // Entries are separated by ';'. An entry without exactly two ':' parts, or with a
        // non-numeric time, is skipped instead of failing.
        String[] entries = saved.split(";");
        java.util.Set<String> activeUserIds = new java.util.HashSet<>();

        for (String entry : entries) {
            if (TextUtils.isEmpty(entry)) continue;
            String[] parts = entry.split(":");
            if (parts.length != 2) continue;
            String uid = parts[0];
            try {
                long timestamp = Long.parseLong(parts[1]);
                // Age is measured from the current time, not from the date in the key, so entries
                // over 24 hours old drop out even under the same key.
                if (currentTime - timestamp < dayMs) activeUserIds.add(uid);
            } catch (NumberFormatException ignored) {}
        }

        if (activeUserIds.contains(userId)) return false; // Orang yang sudah tercatat (selalu diizinkan)
        if (activeUserIds.size() >= 10) return true;      // Limit harian tercapai
        return false;
    }

    /**
     * Rewrites the date's list with this user first, stamped now, followed by the other entries
     * still under 24 hours old. Any older entry for the same user is dropped, so each user appears
     * once with a fresh time, and stale or malformed entries are pruned on every write.
     */
    public static void recordNewPerson(@Nullable Context ctx, @NonNull String date, @NonNull String userId) {
        if (ctx == null || TextUtils.isEmpty(date) || TextUtils.isEmpty(userId)) return;
        android.content.SharedPreferences prefs = ctx.getSharedPreferences("sangfy_bot_protection", Context.MODE_PRIVATE);
        String key = "new_person_msg_" + date;
        String saved = prefs.getString(key, "");
        long currentTime = System.currentTimeMillis();
        long dayMs = 24L * 60L * 60L * 1000L;

        StringBuilder updated = new StringBuilder();
        updated.append(userId).append(":").append(currentTime);

        if (!TextUtils.isEmpty(saved)) {
            String[] entries = saved.split(";");
            for (String entry : entries) {
                if (TextUtils.isEmpty(entry)) continue;
                String[] parts = entry.split(":");
                if (parts.length != 2) continue;
                String uid = parts[0];
                if (uid.equals(userId)) continue; // Entri lama untuk user yang sama diganti entri baru

                try {
                    long timestamp = Long.parseLong(parts[1]);
                    if (currentTime - timestamp < dayMs) {
                        updated.append(";").append(uid).append(":").append(timestamp);
                    }
                } catch (NumberFormatException ignored) {}
            }
        }

        prefs.edit().putString(key, updated.toString()).apply();
    }

    /**
     * Lockout lengths in milliseconds: 300,000 for login and 600,000 for any other action.
     */
    private static final long LOCKOUT_LOGIN   =  5 * 60 * 1000L;  // 5 menit
    private static final long LOCKOUT_DEFAULT = 10 * 60 * 1000L;

    /**
     * Returns whole seconds left on the lockout stored under "login_lockout_" plus the trimmed,
     * lowercased email, or "device" when the email is blank. Division truncates, and max keeps the
     * result at 1 while any time remains: 500 ms left gives 1, 61,500 ms gives 61. No context, no
     * stored value (read as 0) or a past timestamp give 0.
     */
    public static long getLockoutRemainingSeconds(@Nullable Context ctx, @NonNull String email) {
        if (ctx == null) return 0;
        String id = email.trim().isEmpty() ? "device" : email.trim().toLowerCase(Locale.ROOT);
        String key = "login_lockout_" + id;
        android.content.SharedPreferences prefs = ctx.getSharedPreferences("sangfy_bot_protection", Context.MODE_PRIVATE);
        long ts = prefs.getLong(key, 0L);
        long now = System.currentTimeMillis();
        if (now < ts) return Math.max(1, (ts - now) / 1000);
        return 0;
    }

    public static long getLockoutSecondsRemaining(@Nullable Context ctx, @NonNull String email) {
        return getLockoutRemainingSeconds(ctx, email);
    }

    // ─── Disposable Email Blacklist ───────────────────────────────────────────

    public static final HashSet<String> BLOCKED_DOMAINS = new HashSet<>(Arrays.asList(
            "tempmail.com", "temp-mail.org", "tempmail.net",
            "guerrillamail.com", "guerrillamailblock.com", "mailinator.com",
            "10minutemail.com", "10minutemail.net", "yopmail.com", "yopmail.fr",
            "sharklasers.com", "throwawaymail.com", "dispostable.com",
            "fakeinbox.com", "getairmail.com", "trashmail.com", "trashmail.net",
            "maildrop.cc", "crazymailing.com", "burnermail.io", "nada.ltd",
            "mohmal.com", "emailondeck.com", "generator.email", "inboxkitten.com",
            "minutemailbox.com", "tempail.com", "mytemp.email", "fakemailgenerator.com",
            "getnada.com"
    ));

    public static boolean isDisposableEmail(@NonNull String email) {
        if (TextUtils.isEmpty(email) || !email.contains("@")) return false;
        String domain = email.substring(email.indexOf("@") + 1).trim().toLowerCase(Locale.ROOT);
        return BLOCKED_DOMAINS.contains(domain);
    }

    // ─── Check Rate Limit ────────────────────────────────────────────────────

    /**
     * Cek status rate limit untuk aksi tertentu oleh identifier tertentu.
     * Memanggil Cloud Function "checkRateLimit" terlebih dahulu, lalu jatuh ke
     * fallback Firestore jika Function tidak bisa dipanggil.
     */
    public void checkRateLimit(@NonNull String action, @Nullable String identifier,
                               @NonNull MultiTask callback) {
        // A missing or blank identifier answers at once with onAttemptResult(0L, true) and makes
        // no network call.
        if (identifier == null || identifier.trim().isEmpty()) {
            callback.onAttemptResult(0L, true); return;
        }
        // Normalizing here maps one identifier, in any case or with any surrounding spaces, to a
        // single counter.
        String safeAction  = action.trim().toLowerCase(Locale.ROOT);
        String safeId      = identifier.trim().toLowerCase(Locale.ROOT);

        HashMap<String, Object> data = ConfigUtils.mapOf(
                "action",         safeAction,
                "identifier",     safeId);
        data.put("appVersionCode", 23);
        data.put("appVersionName", "1.0.22");

        try {
            // The catch covers only exceptions thrown while getting or starting the call; a
            // failure the Task reports later goes to RateLimitErrorListener.
            FirebaseFunctions.getInstance().getCallable("checkRateLimit").call(data)
                    .addOnSuccessListener(new TaskSuccessHandler(this, callback, safeAction, safeId, 2))
                    .addOnFailureListener(new RateLimitErrorListener(this, safeAction, safeId, callback));
        } catch (Exception e) {
            // Cloud Function tidak bisa dipanggil, gunakan implementasi langsung
            checkRateLimitFirestore(safeAction, safeId, callback);
        }
    }

    // ─── Record Failed Attempt ───────────────────────────────────────────────

    /**
     * Catat percobaan gagal lewat Cloud Function "recordFailedAttempt",
     * dengan fallback Firestore jika Function tidak bisa dipanggil.
     */
    public void recordFailedAttempt(@NonNull String action, @Nullable String identifier,
                                    @NonNull MultiTask callback) {
        // Unlike checkRateLimit, a blank identifier returns here without calling the callback.
        if (identifier == null || identifier.trim().isEmpty()) { return; }
        String safeAction  = action.trim().toLowerCase(Locale.ROOT);
        String safeId      = identifier.trim().toLowerCase(Locale.ROOT);

        // Lockout 5 menit untuk login, 10 menit untuk aksi lain
        long durationMs = ACTION_LOGIN.equals(safeAction) ? LOCKOUT_LOGIN : LOCKOUT_DEFAULT;

        HashMap<String, Object> data = ConfigUtils.mapOf(
                "action",           safeAction,
                "identifier",       safeId);
        data.put("appVersionCode", 23);
        data.put("appVersionName", "1.0.22");
        // Policy values passed to the callable: at most 5 attempts per 900,000 ms (15 minute)
        // window, and the action's lockout length.
        data.put("maxAttempts",    5);
        data.put("windowMs",       15 * 60 * 1000L);
        data.put("lockoutDurationMs", durationMs);

        try {
            FirebaseFunctions.getInstance().getCallable("recordFailedAttempt").call(data)
                    .addOnSuccessListener(new AllowanceSuccessListener(durationMs, this, callback, safeAction, safeId))
                    .addOnFailureListener(new FailureReporter(durationMs, this, callback, safeAction, safeId));
        } catch (Exception e) {
            // durationMs is passed on so the fallback uses the same lockout length.
            recordFailedAttemptFirestore(safeAction, safeId, durationMs, callback);
        }
    }

    public void recordAttempt(@NonNull String action, @Nullable String identifier, @Nullable MultiTask callback) {
        recordFailedAttempt(action, identifier, callback);
    }

    // ─── Reset Rate Limit ────────────────────────────────────────────────────

    /**
     * Reset rate limit untuk aksi tertentu.
     * Memanggil Cloud Function "resetRateLimit", lalu meng-nol-kan dokumen di Firestore.
     */
    public static void resetRateLimit(@NonNull String action, @Nullable String identifier) {
        // Fire-and-forget: nothing is reported back to the caller, neither from the callable nor
        // from the Firestore write.
        if (identifier == null || identifier.trim().isEmpty()) return;
        String safeAction = action.trim().toLowerCase(Locale.ROOT);
        String safeId     = identifier.trim().toLowerCase(Locale.ROOT);

        // Panggil Cloud Function resetRateLimit
        HashMap<String, Object> data = ConfigUtils.mapOf(
                "action",     safeAction,
                "identifier", safeId);
        data.put("appVersionCode", 23);
        data.put("appVersionName", "1.0.22");

        try {
            // The result is not awaited, so the direct Firestore write below runs whatever the
            // callable does.
            FirebaseFunctions.getInstance().getCallable("resetRateLimit").call(data);
        } catch (Exception ignored) {}

        // Tetap tulis nol-kan secara langsung ke Firestore
        String docId = safeAction + "_" + safeId.replaceAll("[^a-z0-9_]", "_");
        Map<String, Object> clear = new HashMap<>();
        clear.put("attempts",       0);
        clear.put("lockedUntil",    null);
        clear.put("lockedUntilMs",  0L);
        clear.put("updatedAt",      FieldValue.serverTimestamp());
        // merge() writes only these four fields and keeps any others on the document, and
        // lockedUntil is stored as an explicit null.
        FirebaseFirestore.getInstance().collection("rate_limits")
                .document(docId)
                .set(clear, SetOptions.merge());
    }

    // ─── Firestore Direct Implementation ─────────────────────────────────────

    /** Fallback: baca langsung dokumen rate_limits di Firestore. */
    public static void checkRateLimitFirestore(@NonNull String action, @NonNull String identifier,
                                               @NonNull MultiTask callback) {
        // The pattern has no uppercase range, so callers pass an already lowercased identifier;
        // otherwise capital letters would also become '_'.
        String docId  = action + "_" + identifier.replaceAll("[^a-z0-9_]", "_");
        ConfigUtils.fetchDocument(1, "rate_limits", docId)
                .addOnSuccessListener(new SuccessDispatcher(callback, 5))
                .addOnFailureListener(new FailureDispatcher(callback, 4));
    }

    public static void writeRateLimit(@NonNull String action, @NonNull String identifier, @NonNull MultiTask callback) {
        checkRateLimitFirestore(action, identifier, callback);
    }

    /**
     * This four-argument overload records a failed attempt rather than checking, by delegating to
     * recordFailedAttemptFirestore.
     */
    public static void checkRateLimitFirestore(@NonNull String action, @NonNull String identifier,
                                               long lockoutMs, @Nullable MultiTask callback) {
        recordFailedAttemptFirestore(action, identifier, lockoutMs, callback);
    }

    /** Fallback: baca dokumen rate_limits lalu catat percobaan gagal langsung di Firestore. */
    public static void recordFailedAttemptFirestore(@NonNull String action, @NonNull String identifier,
                                                    long lockoutMs, @NonNull MultiTask callback) {
        String docId = action + "_" + identifier.replaceAll("[^a-z0-9_]", "_");
        // The time is taken before the read, so AttemptTracker gets the moment of the attempt, not
        // the moment the snapshot arrives.
        long   now   = System.currentTimeMillis();

        DocumentReference ref = FirebaseFirestore.getInstance().collection("rate_limits").document(docId);
        // The update happens in AttemptTracker once the read succeeds, using the reference,
        // lockout length and callback it is given; a failed read goes to FailureDispatcher.
        ref.get().addOnSuccessListener(new AttemptTracker(now, action, identifier, lockoutMs, ref, callback))
                .addOnFailureListener(new FailureDispatcher(callback, 5));
    }
}
