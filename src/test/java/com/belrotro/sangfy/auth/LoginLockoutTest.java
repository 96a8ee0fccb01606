/*
 * Checks the sign-in lockout. The test creates an account with a complete profile and signs out.
 * On the login screen it submits five wrong passwords, idling after each, and then the right one.
 * The right password must then start no screen and leave nobody signed in, and the latest toast
 * must begin with "Too many failed attempts".
 */
package com.belrotro.sangfy.auth;

import android.content.Intent;
import android.widget.EditText;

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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Five wrong passwords lock sign-in: the right password then keeps the user on the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginLockoutTest {

    @Test
    public void fiveFailuresLockSignIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("lock-user@example.com", "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Lock Lee");
        user.put("username", "lock_lee");
        user.put("isProfileComplete", true);
        // A complete profile means a sign-in that got through would open another screen, so the
        // null check below is meaningful.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        auth.signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("lock-user@example.com");
        // Submits five different wrong passwords, Wrong#0 to Wrong#4, and lets each finish before
        // the next, so each counts as its own failure.
        for (int i = 0; i < 5; i++) {
            ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Wrong#" + i);
            login.findViewById(R.id.btnDoLogin).performClick();
            idle();
        }
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        // The correct password, sent after the fifth failure, is the case the lockout must refuse.
        login.findViewById(R.id.btnDoLogin).performClick();
        idle();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNull("a locked sign-in opens no other screen", next);
        // A null user shows the lock held even with the right password, not only that navigation
        // was skipped.
        assertNull("a locked sign-in signs nobody in", auth.getCurrentUser());
        String toast = ShadowToast.getTextOfLatestToast();
        // Only the prefix of the message is checked.
        assertTrue("lockout is shown: " + toast, toast != null && toast.startsWith("Too many failed attempts"));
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
