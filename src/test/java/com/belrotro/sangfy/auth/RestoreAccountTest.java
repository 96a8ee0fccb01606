/*
 * Signs in through LoginActivity's form as users whose accounts are marked deleted. Each test
 * first creates the user, writes its users document while signed in, and signs out, so the form
 * does the real sign-in. In the first test deletion is due in ten days: confirming the restore
 * dialog must open MainActivity and leave a document without the deletion marks. In the second the
 * date is one second past: the document and the session must be gone, and the login button enabled
 * again. idle() mixes real 20 ms pauses with looper time so that callbacks off the main thread can
 * arrive.
 */
package com.belrotro.sangfy.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.MainActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user whose account is scheduled for deletion signs in, restores it, and reaches the main screen; past its date it is purged. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RestoreAccountTest {

    @Test
    public void restoreScheduledDeletion() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // createUserWithEmailAndPassword also signs the new user in, so getCurrentUser gives the
        // uid to write under, and signOut follows before the form is used.
        auth.createUserWithEmailAndPassword("restore-user@example.com", "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Rest Ro");
        user.put("username", "rest_ro");
        user.put("isProfileComplete", true);
        user.put("isDeleted", true);
        user.put("status", "deleted");
        // 10 * 24 * 3600 * 1000 = 864,000,000 ms past now, so the account can still be restored.
        user.put("deleteAfterTimestamp", System.currentTimeMillis() + 10L * 24 * 3600 * 1000);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(uid).set(user);
        idle();
        auth.signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("restore-user@example.com");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        login.findViewById(R.id.btnDoLogin).performClick();
        idle();
        // The restore prompt is the latest dialog once the sign-in has settled, and its positive
        // button restores the account.
        AlertDialog restore = (AlertDialog) ShadowDialog.getLatestDialog();
        restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Up to 50 rounds, about 1 s of real time and 5 s of looper time, stopping once an
        // activity start is recorded.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("restoring opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> saved = db.collection("users").document(uid).get().getResult().getData();
        assertEquals(false, saved.get("isDeleted"));
        assertEquals("active", saved.get("status"));
        // Restoring must remove the deletion date entirely, not just change its value.
        assertEquals(false, saved.containsKey("deleteAfterTimestamp"));
        auth.signOut();
    }

    @Test
    public void pastDeletionDatePurgesAndFreesTheForm() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("purge-user@example.com", "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("username", "purge_pa");
        user.put("isDeleted", true);
        // One second before now, so the deletion date has already passed when the sign-in reads
        // it.
        user.put("deleteAfterTimestamp", System.currentTimeMillis() - 1000L);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        auth.signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("purge-user@example.com");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        login.findViewById(R.id.btnDoLogin).performClick();
        idle();
        // After the purge the user document must be gone and no one signed in.
        assertEquals(false, FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult().exists());
        assertNull(auth.getCurrentUser());
        // If the button stayed disabled after the purge, the form could not be used again.
        assertTrue("the sign-in form is usable again", login.findViewById(R.id.btnDoLogin).isEnabled());
    }

    /** Lets the main looper and the background calls (Cloud Functions run on their own thread) finish. */
    private static void idle() {
        // 20 rounds of a 20 ms park and 100 ms of main-looper time: about 0.4 s real and 2 s on
        // the paused clock.
        for (int i = 0; i < 20; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
