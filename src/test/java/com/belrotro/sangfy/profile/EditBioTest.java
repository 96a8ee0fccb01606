/*
 * Signs up a user and seeds a user document with a name, a username and an old bio, then opens
 * EditProfileActivity. It taps the bio row and types a bio padded with spaces into the dialog's
 * multi-line field. Pressing Done must trim the text, show the trimmed bio on the row, and write
 * it to the user document while leaving displayName as it was. Each step idles the paused main
 * looper so writes and UI updates land.
 */
package com.belrotro.sangfy.profile;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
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

/** Editing the bio in Edit Profile saves it to the user document and shows it on the row. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditBioTest {

    @Test
    public void doneSavesTheNewBio() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("eb-user@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("displayName", "Bio Bina");
        user.put("username", "eb_bina");
        // An existing value, so the test can see it replaced.
        user.put("bio", "Old bio.");
        db.collection("users").document(me).set(user);
        idle();

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        idle();
        edit.findViewById(R.id.rowEditBio).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogMultiLine)).setText("  Tea now, not coffee. ");
        dialog.findViewById(R.id.btnDialogDone).performClick();
        idle();

        assertEquals("Tea now, not coffee.", ((TextView) edit.findViewById(R.id.txtEditBioValue)).getText().toString());
        // The read is started, then idled, before getResult is called.
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(me).get();
        idle();
        assertEquals("Tea now, not coffee.", t.getResult().getString("bio"));
        // Saving the bio must not wipe the document's other fields.
        assertEquals("Bio Bina", t.getResult().getString("displayName"));
        auth.signOut();
    }

    /**
     * Ten 100 ms passes of the paused main looper.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
