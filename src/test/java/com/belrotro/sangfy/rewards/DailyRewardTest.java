/*
 * Drives the rewards screen under Robolectric. Each test signs up a user, seeds its Firestore
 * document, builds RewardsActivity and clicks a control. It then reads the user document back and
 * checks both the stored fields and the screen. idle runs the paused main looper in timed rounds
 * with a real sleep between them, so work finishing off the main thread can post its result back
 * before the next assertion.
 */
package com.belrotro.sangfy.rewards;

import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Claiming the daily reward on the rewards screen adds the day's coins to the balance. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyRewardTest {

    @Test
    public void claimDailyRaisesTheBalance() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("dr-claimer@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Daily Dev");
        user.put("username", "dr_daily_dev");
        // Starting balance 40 with no streak fields; the expected 50 after claiming means this
        // claim adds 10 coins.
        user.put("points", 40L);
        user.put("isProfileComplete", true);
        db.collection("users").document(me).set(user);
        idle();

        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        idle();
        TextView claim = rewards.findViewById(R.id.btnClaimDaily);
        // performClick runs the listener at once, but the write it starts only completes during
        // the idle that follows.
        claim.performClick();
        idle();

        // The document is read afresh after the claim, and its task completes only once the looper
        // is idled, so getResult is called after idle.
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(me).get();
        idle();
        assertEquals(Long.valueOf(50L), t.getResult().getLong("points"));
        // The button's text changes and it is disabled, so the same day's reward cannot be claimed
        // a second time from this screen.
        assertEquals("Claimed Today ✓", claim.getText().toString());
        assertFalse(claim.isEnabled());
        // Commas are stripped so the check passes whether or not the label groups digits (for
        // example 1,050 would read 1050); here it must read 50.
        assertEquals("50", ((TextView) rewards.findViewById(R.id.txtHeroPoints)).getText().toString().replace(",", ""));
    }

    @Test
    public void appliedReferralCodeHidesTheForm() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("dr-referred@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> referrer = new HashMap<>();
        referrer.put("username", "dr_referrer");
        referrer.put("referralCode", "DRREF1");
        // The referrer's document id is dr-referrer and its code is DRREF1; the test expects
        // referredBy to hold the document id, not the code.
        db.collection("users").document("dr-referrer").set(referrer);
        Map<String, Object> user = new HashMap<>();
        user.put("username", "dr_referred");
        user.put("referralCode", "DRNEW1");
        // The user has an own code, DRNEW1, different from the one it applies.
        db.collection("users").document(me).set(user);
        idle();

        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        idle();
        ((TextView) rewards.findViewById(R.id.etApplyReferralCode)).setText("DRREF1");
        rewards.findViewById(R.id.btnApplyReferralCode).performClick();
        idle();

        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(me).get();
        idle();
        assertEquals("dr-referrer", t.getResult().getString("referredBy"));
        // isShown is false if the field or any of its ancestors is not visible, so hiding the
        // whole form also satisfies this.
        assertFalse(rewards.findViewById(R.id.etApplyReferralCode).isShown());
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
