/*
 * Checks the forgot-password flow end to end. The test creates an account, signs out, opens the
 * mailbox and keeps its mark, then enters the address on the login screen and opens the reset
 * sheet, which must carry the address over. It sends the code, reads it from the printed mail,
 * verifies it, saves a new password and expects the success step. Afterwards only the new password
 * signs in.
 */
package com.belrotro.sangfy.auth;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A user resets a forgotten password with the e-mailed code and can then sign in with the new one only. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgotPasswordTest {

    @Test
    public void resetWithMailedCode() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("fp-user@example.com", "Old#12345");
        idle();
        auth.signOut();
        // The mark is the length of mail output printed so far, so code() reads only mail sent
        // after this point.
        int mark = Mailbox.open();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("fp-user@example.com");
        login.findViewById(R.id.btnForgotPassword).performClick();
        idle();
        View sheet = null;
        // The sheet is the fragment whose view holds the reset e-mail field; if several match, the
        // last one wins.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.etForgotEmail) != null) sheet = f.getView();
        }
        assertNotNull("the forgot-password sheet opens", sheet);
        assertEquals("fp-user@example.com", ((EditText) sheet.findViewById(R.id.etForgotEmail)).getText().toString());
        sheet.findViewById(R.id.btnSendResetOtp).performClick();
        idle();
        ((EditText) sheet.findViewById(R.id.etForgotOtp)).setText(Mailbox.code(mark, "fp-user@example.com"));
        sheet.findViewById(R.id.btnVerifyResetOtp).performClick();
        idle();
        ((EditText) sheet.findViewById(R.id.etForgotNewPass)).setText("New#12345");
        ((EditText) sheet.findViewById(R.id.etForgotConfirmPass)).setText("New#12345");
        sheet.findViewById(R.id.btnSaveNewPassword).performClick();
        idle();

        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutStepSuccess).getVisibility());
        // One sign-in task per password shows which one the account now accepts.
        assertTrue("the old password no longer works",
                !auth.signInWithEmailAndPassword("fp-user@example.com", "Old#12345").isSuccessful());
        assertTrue("the new password works",
                auth.signInWithEmailAndPassword("fp-user@example.com", "New#12345").isSuccessful());
        auth.signOut();
    }

    /** Lets the main looper and the background calls (Cloud Functions run on their own thread) finish. */
    private static void idle() throws InterruptedException {
        // 20 rounds of a 20 ms sleep plus 100 ms of looper time let background threads post and
        // the main looper run what they posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
