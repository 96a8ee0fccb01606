/*
 * Exercises scheduled deletion through the Account Center sheet, the Settings delete button and
 * LoginActivity. After each step it checks the isDeleted, status and deleteAfterTimestamp fields
 * of users/{uid} and the FirebaseAuth current user. newUser signs in a fresh account with a
 * complete profile, signIn drives a new LoginActivity and returns the last dialog, and user reads
 * the profile back. Each step is followed by idle() because the looper is paused.
 */
package com.belrotro.sangfy.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Deleting from the Account Center needs the password and schedules the deletion 15 days ahead; a
 * sign-in inside that window offers a restore that clears it; a sign-in after it purges the account.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountDeletionTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. Because DAY is a long, 15 * DAY
     * is computed in long arithmetic and gives 1,296,000,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void deletionNeedsPasswordAndCanBeRestoredInsideTheWindow() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String me = newUser(auth, "del-restore@example.com", "del_restore");
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        idle();
        center.findViewById(R.id.rowAccountDelete).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnConfirmScheduleDelete).performClick();
        idle();
        // With no password typed, the confirm click must leave the document with no isDeleted
        // field at all, so get returns null.
        assertNull("no password, no deletion", user(db, me).get("isDeleted"));

        ((EditText) sheet.findViewById(R.id.etDeleteConfirmPassword)).setText("Secret#123");
        // The clock is sampled before the click so the stored timestamp can be bounded from below.
        // For example, before = 1,000 requires deleteAfterTimestamp ≥ 1,296,001,000, while the
        // upper bound uses the clock after the read.
        long before = System.currentTimeMillis();
        sheet.findViewById(R.id.btnConfirmScheduleDelete).performClick();
        idle();
        DocumentSnapshot doc = user(db, me);
        assertEquals(Boolean.TRUE, doc.getBoolean("isDeleted"));
        long after = doc.getLong("deleteAfterTimestamp");
        assertTrue(after >= before + 15 * DAY && after <= System.currentTimeMillis() + 15 * DAY);
        assertNull("signed out", auth.getCurrentUser());

        Dialog offer = signIn("del-restore@example.com");
        // The sign-in is expected to show an AlertDialog offering the restore, and its positive
        // button accepts it.
        assertTrue(offer instanceof AlertDialog);
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        doc = user(db, me);
        assertEquals(Boolean.FALSE, doc.getBoolean("isDeleted"));
        assertEquals("active", doc.getString("status"));
        // The restore must remove deleteAfterTimestamp entirely rather than reset it, which is why
        // the test checks contains and not a value.
        assertFalse(doc.contains("deleteAfterTimestamp"));
        auth.signOut();
    }

    @Test
    public void signInAfterTheWindowPurgesTheAccount() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String me = newUser(auth, "del-purge@example.com", "del_purge");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> deleted = new HashMap<>();
        deleted.put("isDeleted", true);
        deleted.put("status", "pending_deletion");
        // Sets the deadline one day in the past, so the next sign-in falls after the window.
        deleted.put("deleteAfterTimestamp", System.currentTimeMillis() - DAY);
        db.collection("users").document(me).update(deleted);
        idle();
        // Signs out so the sign-in below starts with no current user.
        auth.signOut();

        signIn("del-purge@example.com");
        // The purge is judged by the profile document no longer existing and by no one being
        // signed in.
        assertFalse(user(db, me).exists());
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void deleteFromSettingsSchedulesTheSameWindow() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String me = newUser(auth, "del-settings@example.com", "del_settings");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        settings.findViewById(R.id.btnDeleteAccount).performClick();
        idle();
        // Unlike the Account Center path, no password is typed here; the test confirms only with
        // the alert's positive button.
        long before = System.currentTimeMillis();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DocumentSnapshot doc = user(FirebaseFirestore.getInstance(), me);
        assertEquals(Boolean.TRUE, doc.getBoolean("isDeleted"));
        // This path checks only the lower bound of the deadline.
        assertTrue(doc.getLong("deleteAfterTimestamp") >= before + 15 * DAY);
        assertNull("signed out", auth.getCurrentUser());
    }

    /**
     * Matches the Account Center helper but also stores username and isProfileComplete true in the
     * profile document.
     */
    private static String newUser(FirebaseAuth auth, String email, String username) {
        auth.createUserWithEmailAndPassword(email, "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("displayName", "Del User");
        user.put("username", username);
        user.put("email", email);
        user.put("isProfileComplete", true);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        return uid;
    }

    /**
     * Each call builds a new LoginActivity, types the e-mail and the fixed test password, and
     * clicks login. getLatestDialog returns whichever dialog was shown last, which may predate
     * this sign-in if login shows none.
     */
    private static Dialog signIn(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        login.findViewById(R.id.btnDoLogin).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static DocumentSnapshot user(FirebaseFirestore db, String uid) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(uid).get();
        idle();
        return t.getResult();
    }

    /**
     * Runs twenty rounds of a 20 ms real pause followed by 100 ms of main-looper time, so
     * background results can post back before the looper runs them.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
