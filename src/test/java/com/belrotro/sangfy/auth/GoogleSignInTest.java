/*
 * Checks "Continue with Google" by playing the part of the account picker. The test creates an
 * e-mail account, stores a complete profile, signs out and taps the Google button, which must
 * start a picker activity. It then returns a success result holding an account whose ID token
 * carries the same e-mail. It polls until a screen starts and expects the main activity with the
 * original uid signed in.
 */
package com.belrotro.sangfy.auth;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** "Continue with Google": the account picker's answer signs the matching account in and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoogleSignInTest {

    @Test
    public void googleAccountOpensMain() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The Google account must end on this e-mail account, so the uid read below is the
        // expected result.
        auth.createUserWithEmailAndPassword("g-user@example.com", "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Gee User");
        user.put("username", "gee_user");
        user.put("isProfileComplete", true);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        auth.signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        login.findViewById(R.id.btnGoogleLogin).performClick();
        idle();
        // Robolectric records the picker launch instead of running it, so the test supplies the
        // picker's answer below.
        Intent picker = shadowOf(login).getNextStartedActivity();
        assertNotNull("the Google account picker opens", picker);

        // Play services' answer: the chosen account with an ID token (a JWT carrying the e-mail).
        String claims = "{\"email\":\"g-user@example.com\",\"name\":\"Gee User\"}";
        // The token has three dot-separated parts; the middle one is the claims JSON in URL-safe
        // Base64 without padding or line breaks, as JWT parts are encoded.
        String token = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        // expirationTime is in seconds: current milliseconds divided by 1000, plus 3600, which is
        // one hour ahead, so the account has not expired when it is read.
        JSONObject account = new JSONObject().put("id", "g-1").put("tokenId", token)
                .put("email", "g-user@example.com").put("displayName", "Gee User")
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", "g-1").put("grantedScopes", new JSONArray());
        // The result carries the account, built from the JSON by GoogleSignInAccount.zab, and a
        // success status under these two keys.
        Intent answer = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers the answer to the login screen's result handling as if the picker had returned
        // RESULT_OK.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, answer);

        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("Google sign-in opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The same uid shows that the Google sign-in reached the existing account rather than
        // creating another.
        assertEquals(uid, auth.getCurrentUser().getUid());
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
