/*
 * Drives AccountCenterActivity under Robolectric by clicking its rows and the sheets or alert
 * dialogs they open, then reads the outcome back from FirebaseAuth and from Firestore documents
 * under users/{uid}. Each test first calls newUser, which creates and signs in an account and
 * writes its profile document. Every click or Firestore call is followed by idle(), because the
 * paused looper runs nothing posted to the main thread until the test idles it. The helpers user
 * and canSignIn wrap a read or a sign-in attempt in the same start, idle, then inspect pattern.
 */
package com.belrotro.sangfy.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account Center: the password and the e-mail change only after the current password re-authenticates;
 * "log out all devices" ends every recorded session and signs this one out; deactivation lasts until the
 * next sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountCenterTest {

    @Test
    public void passwordAndEmailChangeOnlyAfterReauthentication() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String me = newUser(auth, "ac-user@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        idle();

        center.findViewById(R.id.rowAccountChangePassword).performClick();
        idle();
        // getLatestDialog returns the dialog shown last, which here is the sheet opened by the row
        // click. The same sheet object is reused below, so its fields keep what was typed into
        // them.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etCurrentPassword)).setText("Wrong#999");
        ((EditText) sheet.findViewById(R.id.etNewPassword)).setText("Fresh#456");
        ((EditText) sheet.findViewById(R.id.etConfirmNewPassword)).setText("Fresh#456");
        sheet.findViewById(R.id.btnSavePassword).performClick();
        idle();
        // A successful sign-in with the sign-up password shows that the save with a wrong current
        // password left the account unchanged.
        assertTrue("a wrong current password changes nothing", canSignIn(auth, "ac-user@example.com", "Secret#123"));

        ((EditText) sheet.findViewById(R.id.etCurrentPassword)).setText("Secret#123");
        // Before this second save only the current-password field was retyped; the new and confirm
        // fields still hold the values typed for the failed attempt.
        sheet.findViewById(R.id.btnSavePassword).performClick();
        idle();
        assertTrue(canSignIn(auth, "ac-user@example.com", "Fresh#456"));

        center.findViewById(R.id.rowAccountChangeEmail).performClick();
        idle();
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etNewEmail)).setText("ac-new@example.com");
        sheet.findViewById(R.id.btnSaveEmail).performClick();
        idle();
        // Saving with the confirmation password empty is expected to set an error on that field
        // instead of changing the e-mail.
        assertNotNull("the password is asked for", ((EditText) sheet.findViewById(R.id.etEmailConfirmPassword)).getError());
        ((EditText) sheet.findViewById(R.id.etEmailConfirmPassword)).setText("Fresh#456");
        // The confirmation typed just above is the password changed earlier in this test, not the
        // sign-up one.
        sheet.findViewById(R.id.btnSaveEmail).performClick();
        idle();
        assertEquals("ac-new@example.com", auth.getCurrentUser().getEmail());
        // The e-mail must change in Firestore as well as in Auth, so the test reads users/{uid}
        // back and checks its email field.
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(me).get();
        idle();
        assertEquals("ac-new@example.com", t.getResult().getString("email"));
        // Signing out leaves no current user behind for the next test.
        auth.signOut();
    }

    @Test
    public void logOutAllDevicesEndsEverySession() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String me = newUser(auth, "ac-devices@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> device = new HashMap<>();
        device.put("deviceName", "Old Tablet");
        device.put("isActive", true);
        // Seeds one active device record under users/{uid}/devices, so there is a session besides
        // this one for the action to end.
        db.collection("users").document(me).collection("devices").document("ac-tablet").set(device);
        idle();
        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        idle();

        center.findViewById(R.id.rowAccountDevices).performClick();
        idle();
        // The button in the devices sheet opens an AlertDialog confirmation, and only that
        // dialog's positive button performs the action.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogoutAllDevices).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Both reads start before a single idle, so one wait settles both tasks.
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(me)
                .collection("devices").document("ac-tablet").get();
        com.google.android.gms.tasks.Task<DocumentSnapshot> u = db.collection("users").document(me).get();
        idle();
        // The seeded device is expected to be marked inactive and flagged forceLogout. The user
        // document must gain a forceLogoutAllAt value, of any type.
        assertEquals(Boolean.FALSE, t.getResult().getBoolean("isActive"));
        assertEquals(Boolean.TRUE, t.getResult().getBoolean("forceLogout"));
        assertNotNull(u.getResult().get("forceLogoutAllAt"));
        assertNull("this device is signed out too", auth.getCurrentUser());
    }

    @Test
    public void deactivateSignsOutAndTheNextSignInReactivates() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String me = newUser(auth, "ac-deactivate@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Gives the profile a username before deactivating. An update needs an existing document,
        // which newUser has just written.
        db.collection("users").document(me).update(Collections.singletonMap("username", "ac_deactivate"));
        idle();
        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        idle();
        center.findViewById(R.id.rowAccountDeactivate).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDeactivate).performClick();
        idle();
        // The flag is read from Firestore after the confirm click, and by then the current user
        // must already be null.
        assertEquals(Boolean.TRUE, user(db, me).getBoolean("isDeactivated"));
        assertNull(auth.getCurrentUser());

        // A new LoginActivity signs in with the same credentials. Reactivation is judged only by
        // isDeactivated reading false afterwards.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText("ac-deactivate@example.com");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("Secret#123");
        login.findViewById(R.id.btnDoLogin).performClick();
        idle();
        assertEquals(Boolean.FALSE, user(db, me).getBoolean("isDeactivated"));
        auth.signOut();
    }

    /**
     * Starts a get on users/{uid}, idles, then returns the result. Task.getResult throws if the
     * task has not finished or has failed, so a slow or failed read shows up as an exception
     * rather than a null snapshot.
     */
    private static DocumentSnapshot user(FirebaseFirestore db, String uid) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(uid).get();
        idle();
        return t.getResult();
    }

    /**
     * Attempts a sign-in and reports whether the task succeeded. A successful attempt also leaves
     * that account signed in.
     */
    private static boolean canSignIn(FirebaseAuth auth, String email, String password) {
        com.google.android.gms.tasks.Task<?> t = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        idle();
        return t.isSuccessful();
    }

    /**
     * Creates the account with a fixed test password and waits, so getCurrentUser returns the new
     * account; if creation had not finished within idle, getCurrentUser would be null and getUid
     * would throw. Then writes a profile with displayName and email to users/{uid}, replacing any
     * existing document, and returns the uid.
     */
    private static String newUser(FirebaseAuth auth, String email) {
        auth.createUserWithEmailAndPassword(email, "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("displayName", "Acc User");
        user.put("email", email);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        return uid;
    }

    /**
     * Each of the 20 rounds parks the test thread for 20 ms of real time, letting work on other
     * threads progress and post back, then runs main-looper tasks due within the next 100 ms. In
     * total about 0.4 s of wall time and 2 s of looper time pass.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
