/*
 * Checks the daily streak rules on the rewards screen. open seeds a new user with 100 coins, a
 * dailyStreakCount and a lastDailyRewardClaimDate given as an IST yyyy-MM-dd string, then builds
 * RewardsActivity. Each test reads the claim title before clicking, then the toast and the stored
 * document. With the 100-coin start, a daily claim must end at 110 and the weekly gift at 120.
 */
package com.belrotro.sangfy.rewards;

import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The daily streak's day: a claim the day after the last one advances it, day 7 (and each day after a full week) is the weekly gift, a missed day starts again at 1. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StreakRulesTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void claimTheDayAfterAdvancesTheStreak() {
        // Streak 3 with the last claim yesterday: the next claim is day 4, and the title already
        // says so before the click.
        RewardsActivity rewards = open("sr-next", 3L, istDay(-1));
        assertEquals("Daily Claim (Day 4)", text(rewards, R.id.txtClaimTitle));
        claim(rewards);
        assertEquals("🎉 +10 Daily Coins Collected! (Day 4)", ShadowToast.getTextOfLatestToast());
        DocumentSnapshot me = me();
        assertEquals(Long.valueOf(4L), me.getLong("dailyStreakCount"));
        // 100 + 10 daily coins = 110.
        assertEquals(Long.valueOf(110L), me.getLong("points"));
    }

    @Test
    public void daySevenIsTheWeeklyGift() {
        // Streak 6 with the last claim yesterday makes today day 7, the weekly gift.
        RewardsActivity rewards = open("sr-gift", 6L, istDay(-1));
        assertEquals("Weekly Gift Claim 🎁", text(rewards, R.id.txtClaimTitle));
        claim(rewards);
        assertEquals("🎉 7-Day Streak Complete! +20 Weekly Gift Coins collected! 🎁", ShadowToast.getTextOfLatestToast());
        DocumentSnapshot me = me();
        assertEquals(Long.valueOf(7L), me.getLong("dailyStreakCount"));
        // 100 + 20 gift coins = 120.
        assertEquals(Long.valueOf(120L), me.getLong("points"));
    }

    @Test
    public void theDayAfterAFullWeekIsTheGiftAgain() {
        // Streak 7 with the last claim yesterday is shown as the gift again rather than a daily
        // day 8; only the coins are checked, not the stored count.
        RewardsActivity rewards = open("sr-week", 7L, istDay(-1));
        assertEquals("Weekly Gift Claim 🎁", text(rewards, R.id.txtClaimTitle));
        claim(rewards);
        assertEquals("🎉 7-Day Streak Complete! +20 Weekly Gift Coins collected! 🎁", ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(120L), me().getLong("points"));
    }

    @Test
    public void aMissedDayResetsToDayOne() {
        // The last claim was two days ago, so the gap breaks the streak; the stored 5 is ignored
        // and the claim counts as day 1.
        RewardsActivity rewards = open("sr-reset", 5L, istDay(-2));
        assertEquals("Daily Claim (Day 1)", text(rewards, R.id.txtClaimTitle));
        claim(rewards);
        assertEquals("🎉 +10 Daily Coins Collected! (Day 1)", ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(1L), me().getLong("dailyStreakCount"));
    }

    /** A signed-in user with 100 coins, the given streak and last claim day, on the rewards screen. */
    private static RewardsActivity open(String tag, long streak, String lastClaim) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(tag + "@example.com", "Secret#123");
        idle();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Streak " + tag);
        // Firestore usernames use underscores, so a tag such as sr-next becomes sr_next.
        user.put("username", tag.replace('-', '_'));
        user.put("isProfileComplete", true);
        user.put("points", 100L);
        user.put("dailyStreakCount", streak);
        // Stored as a plain date string in the same format istDay produces, not as a Timestamp.
        user.put("lastDailyRewardClaimDate", lastClaim);
        FirebaseFirestore.getInstance().collection("users").document(auth.getCurrentUser().getUid()).set(user);
        idle();
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        idle();
        return rewards;
    }

    private static void claim(RewardsActivity rewards) {
        rewards.findViewById(R.id.btnClaimDaily).performClick();
        idle();
    }

    /**
     * Reads the signed-in user's document; its task completes only after idle, so getResult comes
     * last.
     */
    private static DocumentSnapshot me() {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get();
        idle();
        return t.getResult();
    }

    private static String text(RewardsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An IST calendar day "yyyy-MM-dd", offset from today. */
    private static String istDay(int offset) {
        // Locale.US keeps the digits ASCII whatever the device's default locale is.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // The calendar uses the same zone as the formatter, so the offset moves the IST date; near
        // midnight, −1 gives yesterday in IST even if the default zone is still on another date.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        c.add(Calendar.DAY_OF_YEAR, offset);
        return f.format(c.getTime());
    }

    /** Lets the main looper and the Functions stand-in's worker thread finish what is due. */
    private static void idle() {
        // Ten rounds of 100 ms looper time plus a 50 ms real sleep each, about half a second of
        // wall clock in total.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
