/*
 * A single Firestore snapshot listener whose mode picks a handler. Modes 0 and 1 rebuild a
 * BlockManager's blocked and blocked-by id sets from query results and notify its listeners; any
 * other mode turns one user document into reward state for a PlaybackListener. Errors are dropped
 * in modes 0 and 1 but passed to onError in the reward mode. The reward path compares stored
 * yyyy-MM-dd strings with today and yesterday in the Asia/Kolkata zone, and can raise the stored
 * seconds of the local DailyUsageTracker to the server's value.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.Timestamp;
import com.belrotro.sangfy.SangfyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public final class UserDataCallback implements EventListener {
    public final int mode;
    /**
     * Must be a BlockManager for modes 0 and 1 and a PlaybackListener for any other mode.
     */
    public final Object target;

    public UserDataCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onEvent(Object result, FirebaseFirestoreException exception) {
        switch (mode) {
            case 0: {
                QuerySnapshot snapshot = (QuerySnapshot) result;
                BlockManager manager = (BlockManager) target;
                // On error the previous set is kept and listeners are not notified.
                if (exception != null) return;
                Set blockedUids = (Set) manager.blockedUids;
                // The set is cleared before it is refilled, so a null or empty snapshot empties it
                // and ids no longer returned disappear.
                blockedUids.clear();
                if (snapshot != null && !snapshot.isEmpty()) {
                    for (DocumentSnapshot doc : snapshot.getDocuments()) {
                        blockedUids.add(doc.getId());
                    }
                }
                manager.notifyListeners();
                break;
            }
            case 1: {
                QuerySnapshot snapshot = (QuerySnapshot) result;
                BlockManager manager = (BlockManager) target;
                if (exception != null) return;
                Set blockedByUids = (Set) manager.blockedByUids;
                // Same steps as mode 0, applied to blockedByUids.
                blockedByUids.clear();
                if (snapshot != null && !snapshot.isEmpty()) {
                    for (DocumentSnapshot doc : snapshot.getDocuments()) {
                        blockedByUids.add(doc.getId());
                    }
                }
                manager.notifyListeners();
                break;
            }
            default: {
                PlaybackListener holder = (PlaybackListener) target;
                DocumentSnapshot snap = (DocumentSnapshot) result;
                // On error only onError runs. A missing document with no error calls nothing on
                // the holder.
                if (exception != null) holder.onError(exception.getMessage());
                else if (snap != null && snap.exists()) {
                    // Missing or null counters read as 0, except totalEarned, which falls back to
                    // points. For example, points of 50 with no totalEarnedPoints gives a
                    // totalEarned of 50.
                    long points = snap.contains("points") && snap.get("points") != null ? snap.getLong("points") : 0L;
                    long totalEarned = snap.contains("totalEarnedPoints") && snap.get("totalEarnedPoints") != null ? snap.getLong("totalEarnedPoints") : points;
                    String code = snap.getString("referralCode");
                    long refCount = snap.contains("referralCount") && snap.get("referralCount") != null ? snap.getLong("referralCount") : 0L;
                    boolean verified = Boolean.TRUE.equals(snap.getBoolean("isVerified"));
                    boolean boosted = Boolean.TRUE.equals(snap.getBoolean("isProfileBoosted"));
                    Timestamp boostedUntil = snap.getTimestamp("profileBoostedUntil");
                    // A boost whose end time has passed counts as off; a boost with no end time
                    // stays on.
                    if (boosted && boostedUntil != null && boostedUntil.toDate().before(new Date())) boosted = false;

                    // Dates are compared as IST calendar days
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // Setting the zone on both the formatter and the calendar places today and
                    // yesterday on the same IST day boundary, whatever the device's zone.
                    sdf2.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    String todayStr = sdf2.format(new Date());
                    Calendar yesterdayCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                    yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
                    String yesterdayStr = sdf2.format(yesterdayCal.getTime());

                    String lastClaimDate = snap.getString("lastDailyRewardClaimDate");
                    // A claim is allowed whenever the stored date is not today, including when it
                    // is missing.
                    boolean canClaim = !todayStr.equals(lastClaimDate);
                    String referredBy = snap.getString("referredBy");
                    
                    long streakDb = snap.contains("dailyStreakCount") && snap.get("dailyStreakCount") != null ? snap.getLong("dailyStreakCount") : 0L;
                    // The stored streak counts only when the last claim was today or yesterday; a
                    // missing, empty or older date resets it to 0. For example, a streak of 5 last
                    // claimed two days ago shows as 0.
                    int currentStreak = (TextUtils.isEmpty(lastClaimDate) || (!lastClaimDate.equals(todayStr) && !lastClaimDate.equals(yesterdayStr))) ? 0 : (int) streakDb;

                    // Follow
                    String lastFollowClaim = snap.getString("lastFollowDailyClaimDate");
                    // This flag and the similar ones below are true only on an exact match with
                    // today's string.
                    boolean followedToday = todayStr.equals(snap.getString("lastFollowDate"));
                    boolean canClaimFollow = !todayStr.equals(lastFollowClaim);

                    // Share
                    String lastShareClaim = snap.getString("lastShareDailyClaimDate");
                    boolean canClaimShare = !todayStr.equals(lastShareClaim);

                    // Post
                    String lastPostClaim = snap.getString("lastPostDailyClaimDate");
                    String lastPostDate = snap.getString("lastPostDate");
                    // lastPostCreatedDate is read only when lastPostDate is absent.
                    if (lastPostDate == null) lastPostDate = snap.getString("lastPostCreatedDate");
                    boolean postedToday = todayStr.equals(lastPostDate);
                    boolean canClaimPost = !todayStr.equals(lastPostClaim);

                    // Like
                    String lastLikeClaim = snap.getString("lastLikeDailyClaimDate");
                    boolean likedToday = todayStr.equals(snap.getString("lastLikeDate"));
                    boolean canClaimLike = !todayStr.equals(lastLikeClaim);

                    // Milestone
                    String m10 = snap.getString("lastClaimUse10Date");
                    String m20 = snap.getString("lastClaimUse20Date");
                    String m30 = snap.getString("lastClaimUse30Date");
                    // Each milestone flag is true when that milestone was claimed today.
                    boolean m10c = todayStr.equals(m10), m20c = todayStr.equals(m20), m30c = todayStr.equals(m30);

                    // Usage minutes: the larger of the local tracker and today's stored value
                    int fCurMin = (int) (DailyUsageTracker.getInstance(SangfyApplication.instance).getTodayUsage() / 60);
                    String lastUsageDate = snap.getString("dailyUsageDate");
                    // Only a stored value dated today is used, so seconds from an earlier day
                    // never count.
                    if (todayStr.equals(lastUsageDate) && snap.contains("dailyUsageSeconds") && snap.getLong("dailyUsageSeconds") != null) {
                        long dbSeconds = snap.getLong("dailyUsageSeconds");
                        
                        // 🛡️ Raise the local counter to the stored value when it is higher
                        DailyUsageTracker tracker = DailyUsageTracker.getInstance(SangfyApplication.instance);
                        // The read, compare and write of the stored seconds run under the
                        // tracker's lock, as one step for any code that also locks the tracker.
                        synchronized (tracker) {
                            // Writes only when the tracker's current date equals the stored usage
                            // date.
                            if (DailyUsageTracker.getTodayDate().equals(lastUsageDate)) {
                                if (dbSeconds > 0) {
                                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                                    String uid = currentUser != null
                                            ? currentUser.getUid() : "guest";
                                    // The key combines the usage date with the signed-in uid, or
                                    // with "guest" when no user is signed in.
                                    String key = "usage_" + lastUsageDate + "_" + uid;
                                    // The local value can only rise here; a higher local count is
                                    // kept.
                                    if (dbSeconds > tracker.prefs.getLong(key, 0)) {
                                        tracker.prefs.edit().putLong(key, dbSeconds).apply();
                                    }
                                }
                            }
                        }
                        // Reports the larger of the local and stored minutes. For example, 120 s
                        // locally and 300 s stored gives 5.
                        fCurMin = Math.max(fCurMin, (int) (dbSeconds / 60));
                    }
                    
                    // notifyFull runs before applyAll, and both receive only the values computed
                    // above.
                    holder.notifyFull(points, totalEarned, code, refCount, verified, boosted, canClaim, referredBy, currentStreak);
                    holder.applyAll(canClaimFollow, canClaimShare, canClaimPost, canClaimLike, postedToday, likedToday, followedToday, m10c, m20c, m30c, fCurMin);
                }
                break;
            }
        }
    }
}
