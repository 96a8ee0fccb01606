/*
 * Checks that a banned account cannot stay signed in. The test creates the account, stores a
 * complete profile marked banned with a reason, signs out, and signs in again through the login
 * screen's fields. It expects to be signed out again, with no next screen and a dialog titled
 * "Account Terminated" that shows the stored reason. The dialog's appeal button must start a mail
 * intent whose subject carries the account's uid.
 */
package com.belrotro.sangfy.auth;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A banned user who signs in is signed out and sees the ban sheet, whose appeal opens a mail to the safety address. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BanAppealTest {

    @Test
    public void bannedUserSeesSheetAndCanAppeal() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Creating the account also signs it in, which gives the uid that keys the profile
        // document.
        auth.createUserWithEmailAndPassword("ban-user@example.com", "Secret#123");
        idle();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ban Bo");
        user.put("username", "ban_bo");
        user.put("isProfileComplete", true);
        user.put("isBanned", true);
        user.put("banReason", "Spam links");
        String uid = auth.getCurrentUser().getUid();
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        // Signing out makes the login screen start signed out, as it would for a returning user.
        auth.signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("ban-user@example.com");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        login.findViewById(R.id.btnDoLogin).performClick();
        idle();

        assertNull("a banned user is signed out", auth.getCurrentUser());
        assertNull("a banned user stays on the sign-in screen", shadowOf(login).getNextStartedActivity());
        // The ban sheet is taken as the latest dialog Robolectric saw, so no other dialog may open
        // after sign-in.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Account Terminated", ((TextView) sheet.findViewById(R.id.txtSuspendedTitle)).getText().toString());
        assertEquals("Spam links", ((TextView) sheet.findViewById(R.id.txtSuspendedReason)).getText().toString());

        sheet.findViewById(R.id.btnSuspensionAppeal).performClick();
        // The appeal starts an intent that wraps the mail intent in EXTRA_INTENT, as a chooser
        // does, and the test unwraps it.
        Intent mail = shadowOf(login).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:safety@support.example", mail.getDataString());
        // The uid was read before sign-out, because getCurrentUser is null by this point.
        assertEquals("the appeal names the account, though she is signed out", "Account Suspension Appeal: " + uid, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Lets the main looper and the background calls (Cloud Functions run on their own thread) finish. */
    private static void idle() {
        // Each of 20 rounds parks for 20 ms of real time so background threads can post their
        // results, then runs 100 ms of looper time. That is about 0.4 s of real time and 2 s of
        // looper time per call.
        for (int i = 0; i < 20; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
