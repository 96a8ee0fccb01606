// Stand-in for the app's callable Cloud Functions: one handler per function name, working on the Firestore and Auth stand-ins.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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
            // A claim on the day after the last one continues the streak; day 7 is followed by day 1.
            int streak = istDay(-1).equals(last) && stored != null ? (int) (stored % 7) + 1 : 1;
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

    private CallableFunctions() {
    }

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
