// Stand-in for the app's callable Cloud Functions: one handler per function name, working on the Firestore and Auth stand-ins.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.UploadTaskImpl;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class CallableFunctions {

    /** A function body: the call's data and the caller's uid (null when signed out) give its answer. */
    interface Handler {
        Object call(Object data, String uid) throws Exception;
    }

    private static final Map<String, Handler> handlers = new HashMap<>();

    // Rewards: coin changes run here, each with its history row in users/{uid}/point_transactions.
    // Days are IST calendar days "yyyy-MM-dd", as the rewards screen compares them.
    static {
        handlers.put("claimDailyStreakReward", (data, uid) -> {
            DocumentSnapshot user = userDoc(uid);
            String today = istDay(0);
            String last = user.getString("lastDailyRewardClaimDate");
            if (today.equals(last)) {
                throw error("Daily reward already claimed today", FirebaseFunctionsException.Code.FAILED_PRECONDITION);
            }
            Long stored = user.getLong("dailyStreakCount");
            // A claim on the day after the last one continues the streak, capped at day 7 (the gift),
            // as the rewards screen counts it.
            int streak = istDay(-1).equals(last) && stored != null ? (int) Math.min(7L, stored + 1) : 1;
            long coins = streak == 7 ? 20L : 10L;
            Map<String, Object> fields = new HashMap<>();
            fields.put("dailyStreakCount", (long) streak);
            fields.put("lastDailyRewardClaimDate", today);
            award(uid, coins, fields, streak == 7 ? "Weekly Streak Gift" : "Daily Reward", "Day " + streak + " streak reward", "DAILY_REWARD", "");
            Map<String, Object> result = new HashMap<>();
            result.put("coinsEarned", coins);
            result.put("streakCount", streak);
            result.put("isWeeklyGift", streak == 7);
            return result;
        });
        handlers.put("claimTaskReward", (data, uid) -> {
            DocumentSnapshot user = userDoc(uid);
            String task = String.valueOf(arg(data, "taskType"));
            String today = istDay(0);
            String claimField;
            boolean done;
            long coins = 10L;
            switch (task) {
                case "FOLLOW_PEOPLE":
                case "FOLLOW_5_PEOPLE":
                    claimField = "lastFollowDailyClaimDate";
                    done = today.equals(user.getString("lastFollowDate"));
                    break;
                case "SHARE_REFERRAL":
                    claimField = "lastShareDailyClaimDate";
                    done = true;
                    break;
                case "DAILY_POST":
                    claimField = "lastPostDailyClaimDate";
                    String lastPost = user.getString("lastPostDate");
                    done = today.equals(lastPost != null ? lastPost : user.getString("lastPostCreatedDate"));
                    coins = 15L;
                    break;
                case "DAILY_LIKE":
                    claimField = "lastLikeDailyClaimDate";
                    done = today.equals(user.getString("lastLikeDate"));
                    break;
                case "USE_APP_10_MIN":
                case "USE_APP_20_MIN":
                case "USE_APP_30_MIN":
                    int minutes = Integer.parseInt(task.substring(8, 10));
                    claimField = "lastClaimUse" + minutes + "Date";
                    Long seconds = user.getLong("dailyUsageSeconds");
                    done = today.equals(user.getString("dailyUsageDate")) && seconds != null && seconds >= minutes * 60L;
                    coins = minutes == 10 ? 10L : minutes == 20 ? 15L : 20L;
                    break;
                default:
                    throw error("Unknown task: " + task, FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            if (today.equals(user.getString(claimField))) {
                throw error("Task reward already claimed today", FirebaseFunctionsException.Code.FAILED_PRECONDITION);
            }
            if (!done) {
                throw error("Complete the task today before claiming", FirebaseFunctionsException.Code.FAILED_PRECONDITION);
            }
            Map<String, Object> fields = new HashMap<>();
            fields.put(claimField, today);
            award(uid, coins, fields, "Task Reward", task, "TASK_REWARD", task);
            Map<String, Object> result = new HashMap<>();
            result.put("coinsEarned", coins);
            return result;
        });
        handlers.put("claimReferralCode", (data, uid) -> {
            DocumentSnapshot user = userDoc(uid);
            String code = String.valueOf(arg(data, "referralCode")).trim().toUpperCase(Locale.US);
            if (user.getString("referredBy") != null && !user.getString("referredBy").isEmpty()) {
                throw error("You have already used a referral code", FirebaseFunctionsException.Code.ALREADY_EXISTS);
            }
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            String referrerUid = db.collection("referral_codes").document(code).get().getResult().getString("uid");
            if (referrerUid == null) {
                QuerySnapshot found = db.collection("users").whereEqualTo("referralCode", code).limit(1L).get().getResult();
                if (!found.isEmpty()) referrerUid = found.getDocuments().get(0).getId();
            }
            if (referrerUid == null || !userDoc(referrerUid).exists()) {
                throw error("Invalid referral code", FirebaseFunctionsException.Code.NOT_FOUND);
            }
            if (referrerUid.equals(uid)) {
                throw error("You cannot use your own referral code!", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            String referrerName = userDoc(referrerUid).getString("username");
            String name = user.getString("username");
            Map<String, Object> fields = new HashMap<>();
            fields.put("referredBy", referrerUid);
            award(uid, 50L, fields, "Welcome Referral Bonus", "Joined using referral code from @" + (referrerName == null ? "friend" : referrerName), "WELCOME_BONUS", code);
            Map<String, Object> referrerFields = new HashMap<>();
            referrerFields.put("referralCount", FieldValue.increment(1L));
            award(referrerUid, 100L, referrerFields, "Referral Reward", "@" + name + " joined using your referral code!", "REFERRAL_BONUS", uid);
            Map<String, Object> notification = new HashMap<>();
            notification.put("type", "SYSTEM");
            notification.put("actorId", uid);
            notification.put("targetId", code);
            notification.put("message", "🌟 @" + name + " joined using your referral code! You received +100 points!");
            notification.put("isRead", Boolean.FALSE);
            notification.put("createdAt", FieldValue.serverTimestamp());
            db.collection("users").document(referrerUid).collection("notifications").document().set(notification);
            Map<String, Object> result = new HashMap<>();
            result.put("coinsEarned", 50L);
            return result;
        });
        handlers.put("redeemReward", (data, uid) -> {
            DocumentSnapshot user = userDoc(uid);
            String type = String.valueOf(arg(data, "rewardType"));
            long cost;
            Map<String, Object> fields = new HashMap<>();
            long now = System.currentTimeMillis();
            switch (type) {
                case "PROFILE_BOOST":
                    cost = 150L;
                    fields.put("isProfileBoosted", true);
                    fields.put("profileBoostedUntil", new Timestamp(new Date(now + 24L * 60 * 60 * 1000)));
                    break;
                case "VERIFIED_BADGE":
                    cost = 500L;
                    fields.put("isVerified", true);
                    break;
                case "PROFILE_VISITORS":
                    cost = 1000L;
                    fields.put("canViewVisitors", true);
                    fields.put("visitorsUnlockedUntil", new Timestamp(new Date(now + 7L * 24 * 60 * 60 * 1000)));
                    break;
                default:
                    throw error("Unknown reward: " + type, FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            Long points = user.getLong("points");
            if (points == null || points < cost) {
                throw error("Not enough coins", FirebaseFunctionsException.Code.FAILED_PRECONDITION);
            }
            award(uid, -cost, fields, "Redeemed Reward", type, type, "");
            Map<String, Object> result = new HashMap<>(fields);
            result.put("rewardType", type);
            result.put("coinsSpent", cost);
            return result;
        });
        handlers.put("requestUpiWithdrawal", (data, uid) -> {
            DocumentSnapshot user = userDoc(uid);
            String upiId = String.valueOf(arg(data, "upiId"));
            long coins = ((Number) arg(data, "coins")).longValue();
            if (!upiId.contains("@") || upiId.length() < 5) {
                throw error("Enter a valid UPI ID", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            if (coins < 10000L || coins % 100L != 0) {
                throw error("Minimum withdrawal is 10,000 coins, in multiples of 100", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            Long points = user.getLong("points");
            if (points == null || points < coins) {
                throw error("Insufficient coin balance!", FirebaseFunctionsException.Code.FAILED_PRECONDITION);
            }
            DocumentReference request = FirebaseFirestore.getInstance().collection("withdrawal_requests").document();
            Map<String, Object> record = new HashMap<>();
            record.put("userId", uid);
            record.put("upiId", upiId);
            record.put("coins", coins);
            record.put("amountInr", coins / 100.0);
            record.put("deviceId", arg(data, "deviceId"));
            record.put("status", "pending");
            record.put("createdAt", FieldValue.serverTimestamp());
            request.set(record);
            award(uid, -coins, new HashMap<>(), "UPI Withdrawal", "Withdrawal to " + upiId, "UPI_WITHDRAWAL", request.getId());
            Map<String, Object> result = new HashMap<>();
            result.put("requestId", request.getId());
            result.put("status", "pending");
            return result;
        });
    }

    // Sign-in and registration: rate limits in rate_limits/{action}_{identifier}, the same documents the client falls back to.
    static {
        handlers.put("checkRateLimit", (data, uid) -> {
            DocumentSnapshot limit = rateLimitDoc(data).get().getResult();
            Long lockedUntilMs = limit.getLong("lockedUntilMs");
            long left = lockedUntilMs == null ? 0L : lockedUntilMs - System.currentTimeMillis();
            return allowance(left <= 0L, left <= 0L ? 0L : (left + 999L) / 1000L);
        });
        handlers.put("recordFailedAttempt", (data, uid) -> {
            DocumentReference ref = rateLimitDoc(data);
            DocumentSnapshot limit = ref.get().getResult();
            long now = System.currentTimeMillis();
            long maxAttempts = number(arg(data, "maxAttempts"), 5L);
            long windowMs = number(arg(data, "windowMs"), 15L * 60 * 1000);
            long lockoutMs = number(arg(data, "lockoutDurationMs"), 10L * 60 * 1000);
            Long windowStart = limit.getLong("windowStartMs");
            Long attempts = limit.getLong("attempts");
            // Attempts add up inside the window; the first one after it starts a new window.
            boolean inWindow = windowStart != null && now - windowStart < windowMs;
            long count = inWindow && attempts != null ? attempts + 1 : 1L;
            Map<String, Object> fields = new HashMap<>();
            fields.put("action", arg(data, "action"));
            fields.put("identifier", arg(data, "identifier"));
            fields.put("attempts", count);
            fields.put("windowStartMs", inWindow ? windowStart : now);
            fields.put("lastAttemptAt", FieldValue.serverTimestamp());
            fields.put("updatedAt", FieldValue.serverTimestamp());
            boolean locked = count >= maxAttempts;
            if (locked) {
                fields.put("lockedUntil", new Timestamp(new Date(now + lockoutMs)));
                fields.put("lockedUntilMs", now + lockoutMs);
            }
            ref.set(fields, SetOptions.merge());
            Map<String, Object> result = allowance(!locked, locked ? lockoutMs / 1000L : 0L);
            result.put("attempts", count);
            return result;
        });
        handlers.put("resetRateLimit", (data, uid) -> {
            Map<String, Object> fields = new HashMap<>();
            fields.put("attempts", 0L);
            fields.put("lockedUntil", null);
            fields.put("lockedUntilMs", 0L);
            fields.put("updatedAt", FieldValue.serverTimestamp());
            rateLimitDoc(data).set(fields, SetOptions.merge());
            Map<String, Object> result = new HashMap<>();
            result.put("success", true);
            return result;
        });
        // An e-mail is free when no Auth account has it; an account whose emails/{email} entry is missing gets it back.
        handlers.put("checkEmailAvailabilityAndSync", (data, uid) -> {
            String email = String.valueOf(arg(data, "email")).trim().toLowerCase(Locale.ROOT);
            if (!email.contains("@")) {
                throw error("Please enter a valid email address", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            FirebaseUser account = FirebaseAuth.getInstance().getUserByEmail(email);
            List<String> methods = FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email).getResult().getSignInMethods();
            if (account != null) {
                DocumentReference entry = FirebaseFirestore.getInstance().collection("emails").document(email);
                if (!entry.get().getResult().exists()) {
                    Map<String, Object> fields = new HashMap<>();
                    fields.put("uid", account.getUid());
                    fields.put("createdAt", FieldValue.serverTimestamp());
                    entry.set(fields);
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("available", account == null);
            result.put("uid", account == null ? null : account.getUid());
            result.put("signInMethods", new ArrayList<>(methods));
            return result;
        });
        // The code is the one mailed for the reset: email_verifications/{email key}, SHA-256 of "code:email:pepper", 10 minutes.
        handlers.put("resetPasswordWithOtp", (data, uid) -> {
            String email = String.valueOf(arg(data, "email")).trim().toLowerCase(Locale.ROOT);
            String otp = String.valueOf(arg(data, "otp")).trim();
            String password = String.valueOf(arg(data, "newPassword"));
            if (password.length() < 6 || password.length() > 64) {
                throw error("Password must be 6-64 characters", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            FirebaseUser account = FirebaseAuth.getInstance().getUserByEmail(email);
            if (account == null) {
                throw error("No account found for this email", FirebaseFunctionsException.Code.NOT_FOUND);
            }
            DocumentReference ref = FirebaseFirestore.getInstance().collection("email_verifications")
                    .document(email.replace(".", "_").replace("@", "_at_"));
            DocumentSnapshot code = ref.get().getResult();
            Long expiresAtMs = code.getLong("expiresAtMs");
            if (!code.exists() || !sha256(otp + ":" + email + ":OTP_PEPPER_PLACEHOLDER").equals(code.getString("otpHash"))) {
                throw error("Invalid or already used verification code", FirebaseFunctionsException.Code.PERMISSION_DENIED);
            }
            if (expiresAtMs != null && System.currentTimeMillis() > expiresAtMs) {
                throw error("This OTP code has expired. Please request a new code.", FirebaseFunctionsException.Code.DEADLINE_EXCEEDED);
            }
            Task<Void> updated = account.updatePassword(password);
            if (!updated.isSuccessful()) throw updated.getException();
            ref.delete();
            Map<String, Object> result = new HashMap<>();
            result.put("success", true);
            return result;
        });
        // Versions come from app_config/version; without a minimum every version is supported.
        handlers.put("verifyAppVersion", (data, uid) -> {
            DocumentSnapshot version = FirebaseFirestore.getInstance().collection("app_config").document("version").get().getResult();
            long code = number(arg(data, "appVersionCode"), 0L);
            long minCode = number(version.get("minSupportedVersionCode"), 0L);
            long latestCode = number(version.get("latestVersionCode"), code);
            Map<String, Object> result = new HashMap<>();
            result.put("isSupported", code >= minCode);
            result.put("forceUpdateRequired", Boolean.TRUE.equals(version.getBoolean("forceUpdate")) && code < latestCode);
            result.put("minSupportedVersionCode", minCode);
            result.put("minSupportedVersionName", version.getString("minSupportedVersionName"));
            result.put("latestVersionCode", latestCode);
            result.put("latestVersionName", version.getString("latestVersionName"));
            result.put("playStoreUrl", version.getString("updateUrl"));
            result.put("message", version.getString("updateMessage"));
            return result;
        });

        // Media: a ticket is recorded in media_uploads with the Storage quarantine path the app puts
        // the file to; finalizeMediaUpload passes that file on to Cloudinary (base URL: the setting
        // sangfy.cloudinary.url) and answers with Cloudinary's reply, as uploadMediaDirect does for a
        // file sent inline. purgeMediaAsset destroys the Cloudinary file at a URL.
        handlers.put("createMediaUpload", (data, uid) -> {
            userDoc(uid);
            DocumentReference ticket = FirebaseFirestore.getInstance().collection("media_uploads").document();
            String quarantinePath = "quarantine/" + uid + "/" + ticket.getId() + "." + arg(data, "extension");
            Map<String, Object> fields = new HashMap<>();
            fields.put("userId", uid);
            fields.put("mediaType", arg(data, "mediaType"));
            fields.put("purpose", arg(data, "purpose"));
            fields.put("contentType", arg(data, "contentType"));
            fields.put("extension", arg(data, "extension"));
            fields.put("sizeBytes", number(arg(data, "sizeBytes"), 0L));
            fields.put("quarantinePath", quarantinePath);
            fields.put("status", "pending");
            fields.put("createdAt", Timestamp.now());
            Task<Void> done = ticket.set(fields);
            if (!done.isSuccessful()) throw done.getException();
            Map<String, Object> result = new HashMap<>();
            result.put("mediaId", ticket.getId());
            result.put("quarantinePath", quarantinePath);
            return result;
        });
        handlers.put("finalizeMediaUpload", (data, uid) -> {
            userDoc(uid);
            DocumentReference ref = FirebaseFirestore.getInstance().collection("media_uploads").document(String.valueOf(arg(data, "mediaId")));
            DocumentSnapshot ticket = ref.get().getResult();
            if (!ticket.exists() || !uid.equals(ticket.getString("userId")) || !"pending".equals(ticket.getString("status"))) {
                throw error("No pending upload with this id", FirebaseFunctionsException.Code.NOT_FOUND);
            }
            byte[] bytes = UploadTaskImpl.objects.remove(ticket.getString("quarantinePath"));
            if (bytes == null) {
                throw error("The file has not been uploaded", FirebaseFunctionsException.Code.FAILED_PRECONDITION);
            }
            Map<String, Object> result = cloudinaryUpload(bytes, ticket.getString("mediaType"), ticket.getString("contentType"),
                    ticket.getString("extension"), ticket.getString("purpose"));
            Map<String, Object> fields = new HashMap<>();
            fields.put("url", result.get("secure_url"));
            fields.put("publicId", result.get("public_id"));
            fields.put("status", "ready");
            ref.set(fields, SetOptions.merge());
            return result;
        });
        handlers.put("uploadMediaDirect", (data, uid) -> {
            userDoc(uid);
            Object base64 = arg(data, "base64Data");
            if (!(base64 instanceof String) || ((String) base64).isEmpty()) {
                throw error("Empty file payload.", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            byte[] bytes = Base64.getDecoder().decode((String) base64);
            String resourceType = "video".equals(arg(data, "mediaType")) ? "video" : "image";
            Map<String, Object> result = cloudinaryUpload(bytes, resourceType, arg(data, "mimeType"), arg(data, "extension"), arg(data, "purpose"));
            Map<String, Object> record = new HashMap<>();
            record.put("userId", uid);
            record.put("purpose", arg(data, "purpose"));
            record.put("mediaType", resourceType);
            record.put("url", result.get("secure_url"));
            record.put("publicId", result.get("public_id"));
            record.put("status", "ready");
            record.put("createdAt", Timestamp.now());
            FirebaseFirestore.getInstance().collection("media_uploads").document().set(record);
            return result;
        });
        handlers.put("purgeMediaAsset", (data, uid) -> {
            userDoc(uid);
            String url = String.valueOf(arg(data, "url"));
            // A delivery URL: .../{resource_type}/upload/[transformations/]v{version}/{public_id}.{format}
            Matcher asset = Pattern.compile("/(image|video|raw)/upload/(?:.*/)?v\\d+/(.+?)(\\.[^./]*)?$").matcher(url);
            if (!asset.find()) {
                throw error("Not a media URL", FirebaseFunctionsException.Code.INVALID_ARGUMENT);
            }
            DocumentSnapshot config = cloudinaryConfig();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            RequestBody body = new FormBody.Builder().add("public_id", asset.group(2)).add("timestamp", timestamp)
                    .add("api_key", String.valueOf(config.getString("apiKey")))
                    .add("signature", sha256("public_id=" + asset.group(2) + "&timestamp=" + timestamp + config.getString("apiSecret"))).build();
            Map<String, Object> result = cloudinary(asset.group(1) + "/destroy", body);
            for (DocumentSnapshot media : FirebaseFirestore.getInstance().collection("media_uploads").whereEqualTo("url", url).get().getResult().getDocuments()) {
                media.getReference().update("status", "deleted");
            }
            return result;
        });
    }

    /** Puts the file to Cloudinary as an unsigned upload into the purpose's folder; answers with Cloudinary's reply. */
    private static Map<String, Object> cloudinaryUpload(byte[] bytes, String resourceType, Object mimeType, Object extension, Object purpose) throws Exception {
        String preset = cloudinaryConfig().getString("uploadPreset");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "upload." + extension, RequestBody.create(bytes, MediaType.parse(mimeType != null ? String.valueOf(mimeType) : "application/octet-stream")))
                .addFormDataPart("upload_preset", preset != null ? preset : "sangfy_unsigned")
                .addFormDataPart("folder", String.valueOf(purpose))
                .build();
        return cloudinary(("video".equals(resourceType) ? "video" : "image") + "/upload", body);
    }

    /** POSTs to Cloudinary's v1_1/{cloud}/{path} (base URL: the setting sangfy.cloudinary.url) and answers with its JSON reply. */
    private static Map<String, Object> cloudinary(String path, RequestBody body) throws Exception {
        String cloud = cloudinaryConfig().getString("cloudName");
        String base = System.getProperty("sangfy.cloudinary.url", "https://api.cloudinary.com/");
        if (!base.endsWith("/")) base = base + "/";
        Request request = new Request.Builder().url(base + "v1_1/" + (cloud != null ? cloud : "sangfy") + "/" + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String json = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw error("Media server refused the request: " + json, FirebaseFunctionsException.Code.INTERNAL);
            }
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        }
    }

    private static DocumentSnapshot cloudinaryConfig() {
        return FirebaseFirestore.getInstance().collection("app_config").document("cloudinary").get().getResult();
    }

    private CallableFunctions() {
    }

    /**
     * The uid is whatever the caller passes in, whereas a deployed callable function takes it from
     * the Firebase Auth ID token sent with the request.
     */
    static Object call(String name, Object data, String uid) throws Exception {
        Handler handler = handlers.get(name);
        if (handler == null) {
            throw new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null);
        }
        return handler.call(data, uid);
    }

    private static DocumentSnapshot userDoc(String uid) throws FirebaseFunctionsException {
        if (uid == null) {
            throw error("Not signed in", FirebaseFunctionsException.Code.UNAUTHENTICATED);
        }
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
    }

    private static Object arg(Object data, String key) {
        return data instanceof Map ? ((Map<?, ?>) data).get(key) : null;
    }

    private static DocumentReference rateLimitDoc(Object data) {
        String action = String.valueOf(arg(data, "action")).trim().toLowerCase(Locale.ROOT);
        String identifier = String.valueOf(arg(data, "identifier")).trim().toLowerCase(Locale.ROOT);
        return FirebaseFirestore.getInstance().collection("rate_limits")
                .document(action + "_" + identifier.replaceAll("[^a-z0-9_]", "_"));
    }

    private static Map<String, Object> allowance(boolean allowed, long remainingSeconds) {
        Map<String, Object> result = new HashMap<>();
        result.put("allowed", allowed);
        result.put("remainingSeconds", remainingSeconds);
        return result;
    }

    private static long number(Object value, long fallback) {
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The day comes from this process's clock, whereas a deployed callable function reads the
     * server's clock.
     */
    private static String istDay(int offset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        day.add(Calendar.DAY_OF_YEAR, offset);
        return format.format(day.getTime());
    }

    /** Adds coins (negative: spends them) with the extra fields, and writes the history row, in one batch. */
    private static void award(String uid, long coins, Map<String, Object> fields, String title, String description,
                              String type, String targetId) throws Exception {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference userRef = db.collection("users").document(uid);
        Map<String, Object> update = new HashMap<>(fields);
        update.put("points", FieldValue.increment(coins));
        if (coins > 0) update.put("totalEarnedPoints", FieldValue.increment(coins));
        DocumentReference row = userRef.collection("point_transactions").document();
        Map<String, Object> tx = new HashMap<>();
        tx.put("transactionId", row.getId());
        tx.put("userId", uid);
        tx.put("title", title);
        tx.put("description", description);
        tx.put("points", coins);
        tx.put("type", type);
        tx.put("targetId", targetId);
        tx.put("createdAt", Timestamp.now());
        WriteBatch batch = db.batch();
        batch.set(userRef, update, SetOptions.merge());
        batch.set(row, tx);
        Task<Void> done = batch.commit();
        if (!done.isSuccessful()) throw done.getException();
    }

    private static FirebaseFunctionsException error(String message, FirebaseFunctionsException.Code code) {
        return new FirebaseFunctionsException(message, code, null);
    }
}
