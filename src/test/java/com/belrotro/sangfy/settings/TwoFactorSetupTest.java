/*
 * Drives the two-factor bottom sheet of AccountCenterActivity under Robolectric against Firebase
 * Auth and Firestore, then reads back users/{uid}/private/two_factor to check what the sheet
 * stored. Each test signs up a user, seeds Firestore, opens the sheet through the account row,
 * types codes and clicks, and calls idle() after every step whose result is checked, since
 * Firebase tasks and UI callbacks only finish while the paused main looper runs. The authenticator
 * test works out its own one-time codes from the secret shown on screen with code(), and rebuilds
 * the backup-code hash with sha256() to compare it with the stored one. The email test takes its
 * code from Mailbox, using the mark returned by Mailbox.open.
 */
package com.belrotro.sangfy.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.Mailbox;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Two-factor set-up with an authenticator app from the Account Center: a wrong code turns nothing on;
 * the current code turns it on and stores only hashes (salted as app_config/security says) of the backup
 * codes it shows; turning it off needs
 * the account password.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TwoFactorSetupTest {

    @Test
    public void setUpWithTheCurrentCodeAndRemoveWithThePassword() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The returned task is not awaited here; the idle() below lets sign-up finish and sign the
        // user in, so getCurrentUser() is set on the next line.
        auth.createUserWithEmailAndPassword("tf-user@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(Collections.singletonMap("displayName", "Tara Two"));
        // The sheet is expected to take its backup-code count and pepper from app_config/security;
        // the count 10 is checked against the stored list and the pepper is part of the expected
        // hash.
        Map<String, Object> security = new HashMap<>();
        security.put("backup_codes_count", 10);
        security.put("backup_salt_pepper", "tf-pepper");
        db.collection("app_config").document("security").set(security);
        idle();

        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        idle();
        center.findViewById(R.id.rowAccountTwoFactor).performClick();
        idle();
        // The sheet is found by its fragment tag, so null here means the row click did not show
        // it.
        Fragment sheet = center.getSupportFragmentManager().findFragmentByTag("TwoFactorSettingsBottomSheet");
        assertNotNull(sheet);
        View v = sheet.getView();
        v.findViewById(R.id.btnSetupAuthenticator).performClick();
        // The secret shown on screen is base32 text, which is what code() decodes into the HMAC
        // key.
        String secret = ((TextView) v.findViewById(R.id.txtTwoFactorSecret)).getText().toString();
        v.findViewById(R.id.btnTwoFactorNext).performClick();
        EditText code = v.findViewById(R.id.etTwoFactorCode);
        // The step counts 30-second windows since the epoch; at 95,000 ms it is 3, and from 90,000
        // to 119,999 ms it stays 3.
        long step = System.currentTimeMillis() / 30000L;
        String current = code(secret, step);
        // Adding 500000 mod 1000000 always gives a different six-digit code, and %06d keeps
        // leading zeros: 512345 gives 12345, printed as 012345.
        String wrong = String.format("%06d", (Integer.parseInt(current) + 500000) % 1000000);

        code.setText(wrong);
        v.findViewById(R.id.btnVerifyTwoFactor).performClick();
        idle();
        assertNotNull("a wrong code is refused", code.getError());
        // The refused code must leave no two_factor document at all.
        assertFalse(twoFactor(db, me).exists());

        // The step is taken again instead of reusing current, so the code matches the window in
        // force when this attempt is made.
        code.setText(code(secret, System.currentTimeMillis() / 30000L));
        v.findViewById(R.id.btnVerifyTwoFactor).performClick();
        idle();
        DocumentSnapshot doc = twoFactor(db, me);
        assertTrue(Boolean.TRUE.equals(doc.getBoolean("isEnabled")));
        assertEquals("totp", doc.getString("method"));
        assertEquals(secret, doc.getString("totpSecret"));
        String shown = ((TextView) v.findViewById(R.id.txtTwoFactorBackupCodes)).getText().toString();
        List<?> stored = (List<?>) doc.get("backupCodes");
        // The shown text has a header line before the codes, so the code count is lines.length - 1
        // and lines[1] is the first code.
        String[] lines = shown.split("\n");
        assertEquals("as many codes as app_config/security asks for", 10, stored.size());
        assertEquals(lines.length - 1, stored.size());
        // The expected hash is lowercase-hex SHA-256 of uid, the code without dashes and the
        // pepper, joined by colons; matching entry 0 also requires stored order to follow shown
        // order.
        assertEquals("hashed with the configured pepper, as the sign-in check does", sha256(me + ":" + lines[1].replace("-", "") + ":tf-pepper"),
                ((Map<?, ?>) stored.get(0)).get("codeHash"));
        // Every stored entry must start unused, and no stored hash may appear anywhere in the text
        // shown to the user.
        for (Object entry : stored) {
            String hash = (String) ((Map<?, ?>) entry).get("codeHash");
            assertFalse("only hashes are stored", shown.contains(hash));
            assertEquals(Boolean.FALSE, ((Map<?, ?>) entry).get("isUsed"));
        }

        // Removal asks for the account password first.
        v.findViewById(R.id.btnDisableTwoFactor).performClick();
        idle();
        // The latest dialog is the password prompt; it stays open after a refused password, so the
        // same instance is used for the second try.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = confirm.findViewById(R.id.etReauthPassword);
        password.setText("Wrong#999");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue("a wrong password keeps 2FA on", Boolean.TRUE.equals(twoFactor(db, me).getBoolean("isEnabled")));
        password.setText("Secret#123");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        doc = twoFactor(db, me);
        assertEquals(Boolean.FALSE, doc.getBoolean("isEnabled"));
        // Disabling keeps the document, with isEnabled false, but removes the secret and the
        // backup codes.
        assertFalse(doc.contains("totpSecret"));
        assertFalse(doc.contains("backupCodes"));
        // FirebaseAuth.getInstance() is shared across tests, so the user is signed out before the
        // next test creates its own.
        auth.signOut();
    }

    @Test
    public void emailCodeSetUpLetsAWrongCodeBeRetyped() throws Exception {
        // The mark is passed to Mailbox.code below to pick the code mailed to this address.
        int mark = Mailbox.open();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("tf-mail@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(Collections.singletonMap("displayName", "Mina Mail"));
        idle();
        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        idle();
        center.findViewById(R.id.rowAccountTwoFactor).performClick();
        idle();
        View v = center.getSupportFragmentManager().findFragmentByTag("TwoFactorSettingsBottomSheet").getView();
        v.findViewById(R.id.btnSetupEmailOtp).performClick();
        String mailed = Mailbox.code(mark, "tf-mail@example.com");
        idle();
        EditText code = v.findViewById(R.id.etTwoFactorCode);
        // A code sure to be wrong: 000000, unless that is the mailed code, in which case 111111.
        code.setText(mailed.equals("000000") ? "111111" : "000000");
        v.findViewById(R.id.btnVerifyTwoFactor).performClick();
        idle();
        // After a refusal the verify button must be enabled again so the corrected code can be
        // sent.
        assertTrue("a wrong code can be corrected and sent again", v.findViewById(R.id.btnVerifyTwoFactor).isEnabled());
        code.setText(mailed);
        v.findViewById(R.id.btnVerifyTwoFactor).performClick();
        idle();
        assertEquals("email_otp", twoFactor(db, me).getString("method"));
        assertEquals("the sheet is no longer busy", View.GONE, v.findViewById(R.id.progressTwoFactor).getVisibility());
        // The status line names the method that was just turned on.
        assertEquals("2FA is currently Active (Email OTP)", ((TextView) v.findViewById(R.id.txtTwoFactorStatus)).getText().toString());

        v.findViewById(R.id.btnDisableTwoFactor).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.etReauthPassword)).setText("Secret#123");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse("once off, the sheet no longer says it is active",
                ((TextView) v.findViewById(R.id.txtTwoFactorStatus)).getText().toString().contains("Active"));
        auth.signOut();
    }

    /**
     * get() returns a Task; idle() lets it complete before getResult(), which throws on a Task
     * that has not finished.
     */
    private static DocumentSnapshot twoFactor(FirebaseFirestore db, String uid) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(uid)
                .collection("private").document("two_factor").get();
        idle();
        return t.getResult();
    }

    /**
     * Each byte becomes two hex digits, so leading zeros are kept: byte 0x0a gives 0a.
     */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // RFC 6238 with HMAC-SHA1, 6 digits, over a base32 secret.
    private static String code(String secret, long step) throws Exception {
        // Base32 decoding: each character adds 5 bits, and whenever 8 or more are pending the top
        // 8 become a key byte; for AB, A adds 5 bits, B brings it to 10 and writes one byte of 0,
        // leaving 2 bits. Bits left over at the end are dropped, and bits shifted out of the int
        // do not matter since at most 12 pending bits are ever read.
        ByteArrayOutputStream key = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : secret.toCharArray()) {
            buffer = (buffer << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
            bits += 5;
            if (bits >= 8) {
                key.write((buffer >> (bits - 8)) & 255);
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
        // The counter is the step as 8 bytes, big-endian, which is ByteBuffer's default order.
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        // The low 4 bits of the last byte pick an offset from 0 to 15; the 20-byte SHA-1 result
        // always has the 4 bytes from there.
        int o = h[h.length - 1] & 15;
        // Masking the first byte with 127 drops the sign bit, so bin is a non-negative 31-bit
        // value before it is cut to six digits.
        int bin = ((h[o] & 127) << 24) | ((h[o + 1] & 255) << 16) | ((h[o + 2] & 255) << 8) | (h[o + 3] & 255);
        return String.format("%06d", bin % 1000000);
    }

    /**
     * Ten rounds of 100 ms move the paused looper clock by a second in all, and run callbacks that
     * earlier callbacks posted.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
