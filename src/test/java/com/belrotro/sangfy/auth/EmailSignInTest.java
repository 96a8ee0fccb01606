/*
 * Checks e-mail and password sign-in for an account whose profile is marked complete. The test
 * creates the account, stores the profile under its uid, signs out, types the credentials on the
 * login screen and polls until a screen starts. That screen must be the main activity with the
 * same uid signed in. The test signs out at the end so that later tests start signed out.
 */
package com.belrotro.sangfy.auth;

import android.content.Intent;
import android.widget.EditText;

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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A user with a complete profile signs in with e-mail and password and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmailSignInTest {

    @Test
    public void signInWithEmailOpensMain() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Creating the account signs it in, so the uid is read before the signOut below clears it.
        auth.createUserWithEmailAndPassword("si-user@example.com", "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Signin Sam");
        user.put("username", "si_sam");
        user.put("isProfileComplete", true);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        auth.signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("si-user@example.com");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        login.findViewById(R.id.btnDoLogin).performClick();
        // Polls up to 50 rounds of 20 ms real time plus 100 ms looper time, stopping as soon as
        // the login screen starts another activity.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("sign-in opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A matching uid shows the existing account was signed in, not a new one.
        assertEquals(uid, auth.getCurrentUser().getUid());
        auth.signOut();
    }

    /** Lets the main looper and the background calls (Cloud Functions run on their own thread) finish. */
    private static void idle() {
        // Ten rounds, each of 20 ms real time and then 100 ms of looper time.
        for (int i = 0; i < 10; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
