/*
 * Checks that the rewards screen refuses withdrawals and redeems its rules forbid, leaving the
 * stored balance and the withdrawal_requests collection untouched. An allowed badge redeem must
 * spend the coins and leave its button disabled. signUpWithPoints creates an account whose user
 * document holds a chosen balance. points reads that balance back from Firestore, and idle lets
 * the looper and worker-thread callbacks finish between each step. Dialogs are reached through
 * ShadowDialog's latest dialog, so each one is read right after the click that opens it.
 */
package com.belrotro.sangfy.rewards;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rewards screen refuses a withdrawal or a redeem the rules don't allow, and nothing is spent;
 * an allowed redeem spends the coins and its button stays closed while the reward is active.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RewardsRefusalTest {

    @Test
    public void withdrawalBelowMinimumOrNotInHundredsIsRefused() {
        // 20,000 coins is above the 10,000 minimum, so both refusals below come from the amount
        // rules and not from a short balance.
        String me = signUpWithPoints("rr-withdraw@example.com", "rr_withdraw_dev", 20000L);
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        idle();
        rewards.findViewById(R.id.btnWithdrawUpi).performClick();
        idle();
        // The UPI withdrawal sheet is taken as the latest dialog shown after the button click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText coins = sheet.findViewById(R.id.etCustomWithdrawCoins);
        View submit = sheet.findViewById(R.id.btnSubmitUpiWithdrawal);
        ((EditText) sheet.findViewById(R.id.etWithdrawUpiId)).setText("rrdev@okaxis");

        // 9,900 coins is below the 10,000 minimum, so the minimum message is expected on the coins
        // field.
        coins.setText("9900");
        submit.performClick();
        idle();
        assertEquals("Minimum withdrawal is 10,000 Coins (₹100.00)", String.valueOf(coins.getError()));

        // 10,050 passes the minimum, but 10,050 mod 100 = 50, so the multiples-of-100 message is
        // expected.
        coins.setText("10050");
        submit.performClick();
        idle();
        assertEquals("Amount must be in multiples of 100 coins (₹1.00 INR)", String.valueOf(coins.getError()));
        // A refusal keeps the sheet open, with the error shown on the field.
        assertTrue(sheet.isShowing());

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        com.google.android.gms.tasks.Task<QuerySnapshot> requests =
                db.collection("withdrawal_requests").whereEqualTo("userId", me).get();
        idle();
        assertTrue(requests.getResult().isEmpty());
        // The balance is still the starting 20,000, so nothing was spent.
        assertEquals(Long.valueOf(20000L), points(me));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void redeemWithTooFewCoinsIsRefused() {
        // 499 coins is one short of the 500 the badge costs.
        String me = signUpWithPoints("rr-redeem@example.com", "rr_redeem_dev", 499L);
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        idle();
        assertEquals("499", ((TextView) rewards.findViewById(R.id.txtHeroPoints)).getText().toString().replace(",", ""));
        // The dialog shown before the click is recorded, so a dialog left over from setup does not
        // count as one opened by the redeem.
        Dialog before = ShadowDialog.getLatestDialog();
        rewards.findViewById(R.id.btnRedeemVerifiedBadge).performClick();
        idle();
        assertEquals("You need 500 coins to unlock the Verified Badge.", ShadowToast.getTextOfLatestToast());
        Dialog after = ShadowDialog.getLatestDialog();
        // Passes when no new dialog appeared or the latest one is not showing, meaning no confirm
        // dialog opened.
        assertTrue(after == before || after == null || !after.isShowing());
        assertEquals(Long.valueOf(499L), points(me));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void redeemedBadgeSpendsCoinsAndCannotBeRedeemedAgain() {
        // 600 coins; after the 500-coin badge the balance should be 600 − 500 = 100.
        String me = signUpWithPoints("rr-badge@example.com", "rr_badge_dev", 600L);
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        idle();
        View badge = rewards.findViewById(R.id.btnRedeemVerifiedBadge);
        badge.performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle after pressing the confirm dialog's positive button, so the spend has been written
        // before the balance is read.
        idle();
        assertEquals(Long.valueOf(100L), points(me));
        // While the badge is active the button shows the active text and is disabled, so it cannot
        // be redeemed again.
        assertEquals("Active \u2713", ((TextView) badge).getText().toString());
        assertFalse(badge.isEnabled());
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Signs up, seeds a complete profile with the given balance, and returns the new uid; set
     * replaces any earlier user document.
     */
    private static String signUpWithPoints(String email, String username, long points) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Refusal Dev");
        user.put("username", username);
        user.put("points", points);
        user.put("isProfileComplete", true);
        FirebaseFirestore.getInstance().collection("users").document(me).set(user);
        idle();
        return me;
    }

    private static Long points(String uid) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t =
                FirebaseFirestore.getInstance().collection("users").document(uid).get();
        idle();
        // getLong returns null if the document has no points field, which the Long comparisons in
        // the tests would then fail on.
        return t.getResult().getLong("points");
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
