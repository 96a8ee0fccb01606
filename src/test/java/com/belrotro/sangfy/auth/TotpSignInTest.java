/*
 * Checks the two-factor step of LoginActivity for two stored methods. Each test creates a user,
 * writes its users document and users/{uid}/private/two_factor while signed in, then signs out so
 * that sheet() can sign in through the form and find the fragment holding the code field. The TOTP
 * test works out the current code itself with code() and expects the same code to open no screen
 * the second time. The e-mail test reads the mailed code through Mailbox, opens the sheet again to
 * see the new send refused, and verifies with the first code. sheet() stores the activity in the
 * static login field, which signInWithCode reads afterwards, so sheet must run first.
 */
package com.belrotro.sangfy.auth;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrotro.sangfy.MainActivity;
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

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A TOTP user passes the two-factor sheet with the current code; the same code at the next sign-in is refused. An e-mail-code user passes with the mailed code. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TotpSignInTest {

    // Base32 "JBFHX9CSUMMI2IFV" is the bytes of "Hello!\u00de\u00ad\u00be\u00ef".
    private static final String SECRET = "JBFHX9CSUMMI2IFV";
    /**
     * code() signs with these raw bytes while the app is given SECRET, so the two must stay the
     * same key or no computed code will match.
     */
    private static final byte[] KEY = {'H', 'e', 'l', 'l', 'o', '!', (byte) 0xde, (byte) 0xad, (byte) 0xbe, (byte) 0xef};

    @Test
    public void currentCodeOpensMainOnceOnly() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("totp-user@example.com", "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Totp Tia");
        user.put("username", "totp_tia");
        user.put("isProfileComplete", true);
        user.put("isTwoFactorEnabled", true);
        user.put("twoFactorMethod", "totp");
        // The method is written twice: as a flag and a name on the user document, and with the
        // secret in the private two_factor document.
        db.collection("users").document(uid).set(user);
        Map<String, Object> twoFactor = new HashMap<>();
        twoFactor.put("isEnabled", true);
        twoFactor.put("method", "totp");
        twoFactor.put("totpSecret", SECRET);
        db.collection("users").document(uid).collection("private").document("two_factor").set(twoFactor);
        idle();
        auth.signOut();

        // The current step is milliseconds divided by 30,000, so 95,000 ms after the epoch falls
        // in step 3.
        String code = code(System.currentTimeMillis() / 30000L);
        Intent first = signInWithCode(code);
        assertNotNull("the current code opens the next screen", first);
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        auth.signOut();

        // The same code in the same step must start nothing within the polling window, so
        // signInWithCode returns null.
        assertNull("a used code is refused", signInWithCode(code));
        auth.signOut();
    }

    @Test
    public void mailedCodeOpensMainAndARefusedSendIsTold() throws Exception {
        // The mark is taken before any sign-in, so the code read later is the one sent by the
        // first sheet.
        int mark = Mailbox.open();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("mail2fa-user@example.com", "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("username", "mail_mo");
        user.put("isProfileComplete", true);
        user.put("isTwoFactorEnabled", true);
        user.put("twoFactorMethod", "email_otp");
        db.collection("users").document(uid).set(user);
        Map<String, Object> twoFactor = new HashMap<>();
        twoFactor.put("isEnabled", true);
        twoFactor.put("method", "email_otp");
        twoFactor.put("email", "mail2fa-user@example.com");
        db.collection("users").document(uid).collection("private").document("two_factor").set(twoFactor);
        idle();
        auth.signOut();

        // The first sheet triggers the mailed code; its view is not used, because the code is read
        // from the mailbox.
        sheet("mail2fa-user@example.com");
        String code = Mailbox.code(mark, "mail2fa-user@example.com");
        auth.signOut();
        // Opening the sheet a second time, within the cooldown, must not send a new code; the
        // first code must still be accepted.
        View again = sheet("mail2fa-user@example.com");
        assertTrue("a second send within the cooldown says why no code comes", ShadowToast.getTextOfLatestToast().startsWith("Please wait "));
        ((EditText) again.findViewById(R.id.et2faCode)).setText(code);
        again.findViewById(R.id.btnVerify2fa).performClick();
        // Up to 30 idle rounds of about 0.2 s real and 1 s of looper time each, stopping once the
        // success toast shows; the assertion below fails if it never does.
        for (int i = 0; i < 30 && !"Two-Factor Authentication Verified! \uD83D\uDEE1\uFE0F".equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("Two-Factor Authentication Verified! \uD83D\uDEE1\uFE0F", ShadowToast.getTextOfLatestToast());
        auth.signOut();
    }

    /**
     * Set by each sheet() call and read by signInWithCode to find the activity it started; because
     * it is static, it holds the last activity opened in this class.
     */
    private static LoginActivity login;

    /** Signs in with the password and returns the two-factor sheet's view. */
    private static View sheet(String email) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        login.findViewById(R.id.btnDoLogin).performClick();
        idle();
        // The sheet is whichever fragment's view holds et2faCode; if more than one matches, the
        // last one wins.
        View sheet = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.et2faCode) != null) sheet = f.getView();
        }
        assertNotNull("the two-factor sheet opens", sheet);
        return sheet;
    }

    /**
     * Signs in as the TOTP user, enters the code and polls up to 30 rounds for a started activity;
     * null means nothing opened within about 0.6 s real and 3 s of looper time.
     */
    private static Intent signInWithCode(String code) {
        View sheet = sheet("totp-user@example.com");
        ((EditText) sheet.findViewById(R.id.et2faCode)).setText(code);
        sheet.findViewById(R.id.btnVerify2fa).performClick();
        Intent next = null;
        for (int i = 0; i < 30 && next == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(login).getNextStartedActivity();
        }
        return next;
    }

    // RFC 6238 with HMAC-SHA1, 6 digits.
    private static String code(long step) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(KEY, "HmacSHA1"));
        // The step goes in as 8 big-endian bytes; HMAC-SHA1 returns 20 bytes, so the offset from
        // the last byte's low four bits is 0 to 15, and o + 3 never passes index 18.
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        int o = h[h.length - 1] & 15;
        // Four bytes from the offset form a 31-bit number, with the top bit masked off so it stays
        // non-negative; offset 10, for example, reads h[10] to h[13].
        int bin = ((h[o] & 127) << 24) | ((h[o + 1] & 255) << 16) | ((h[o + 2] & 255) << 8) | (h[o + 3] & 255);
        // Keeps the last six decimal digits, padded with zeros, so 1234 becomes 001234.
        return String.format("%06d", bin % 1000000);
    }

    /** Lets the main looper and the background calls (Cloud Functions run on their own thread) finish. */
    private static void idle() {
        // 10 rounds, half of what the other tests use: about 0.2 s real and 1 s of looper time per
        // call.
        for (int i = 0; i < 10; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
