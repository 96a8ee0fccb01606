/*
 * Checks two rules of the e-mailed reset code on the forgot-password sheet. Both tests use
 * sendCode, which creates the account, stores the mailbox mark in a field, opens the sheet from
 * the login screen and requests a code. The code is then read back through the mailbox. One test
 * enters a wrong code five times and expects the right code to be refused afterwards. The other
 * moves the stored expiry into the past and expects an expiry message. In both, the new-password
 * step stays hidden.
 */
package com.belrotro.sangfy.auth;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The e-mailed code (forgot-password sheet): five wrong tries use it up, and it expires after 10 minutes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OtpRulesTest {

    @Test
    public void fiveWrongCodesUseTheCodeUp() throws Exception {
        String email = "otp-tries@example.com";
        View sheet = sendCode(email);
        String code = Mailbox.code(mark, email);
        // The wrong code must differ from the real one: if the real code is 000000 the test uses
        // 111111, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // Each of the five wrong tries must get the incorrect-code toast, so none of them is
        // treated as a lockout yet.
        for (int i = 0; i < 5; i++) {
            verify(sheet, wrong);
            assertEquals("Incorrect OTP code. Please check your email and try again.", ShadowToast.getTextOfLatestToast());
        }
        // The sixth try uses the right code, which must still be refused after five failures.
        verify(sheet, code);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue("the right code after five wrong ones is refused: " + toast, toast.startsWith("Too many"));
        // GONE means the sheet never moved on to the new-password step.
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutStepNewPassword).getVisibility());
    }

    @Test
    public void codeExpiresAfterTenMinutes() throws Exception {
        // The verification record for this address is read under otp-late_at_example_com, which is
        // the address with @ written as _at_ and the dot as an underscore.
        String email = "otp-late@example.com";
        View sheet = sendCode(email);
        String code = Mailbox.code(mark, email);
        // Ten minutes and a second later:
        FirebaseFirestore.getInstance().collection("email_verifications").document("otp-late_at_example_com")
                .update(Collections.singletonMap("expiresAtMs", System.currentTimeMillis() - 1000));
        // The update is not awaited, so idling lets it land before the code is verified.
        idle();
        verify(sheet, code);
        assertEquals("This OTP code has expired. Please request a new code.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sheet.findViewById(R.id.layoutStepNewPassword).getVisibility());
    }

    /**
     * Set by sendCode from Mailbox.open and read by each test, so sendCode must run before
     * Mailbox.code.
     */
    private int mark;

    private View sendCode(String email) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "Old#12345");
        idle();
        auth.signOut();
        // Opened after the account exists and before the code is requested, so the mark comes
        // before this test's mail.
        mark = Mailbox.open();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(email);
        login.findViewById(R.id.btnForgotPassword).performClick();
        idle();
        View sheet = null;
        // Picks the fragment whose view holds the code field; if several match, the last one wins.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.etForgotOtp) != null) sheet = f.getView();
        }
        assertNotNull("the forgot-password sheet opens", sheet);
        sheet.findViewById(R.id.btnSendResetOtp).performClick();
        idle();
        return sheet;
    }

    /**
     * Types the code, submits it and idles, so the check's toast is in place when the caller reads
     * it.
     */
    private static void verify(View sheet, String code) throws InterruptedException {
        ((EditText) sheet.findViewById(R.id.etForgotOtp)).setText(code);
        sheet.findViewById(R.id.btnVerifyResetOtp).performClick();
        idle();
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
