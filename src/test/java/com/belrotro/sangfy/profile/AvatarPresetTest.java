/*
 * Signs up a user and seeds their user document with only a display name, then opens
 * EditProfileActivity for the signed-in user. It taps the avatar and picks the female preset
 * option in the dialog that appears, finding that option by searching the dialog's view tree for
 * its label. It then reads the user document back and checks that photoUrl holds an
 * android.resource URI built from the package name and the avatar_female drawable id. Because the
 * looper is paused, each step is followed by idle().
 */
package com.belrotro.sangfy.profile;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Choosing the female avatar preset in Edit Profile stores it as the profile photo. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AvatarPresetTest {

    @Test
    public void presetAvatarBecomesThePhoto() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ap-user@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The user document has to exist before the screen opens; singletonMap writes just this
        // one field.
        db.collection("users").document(me).set(Collections.singletonMap("displayName", "Ava Preset"));
        idle();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        idle();
        edit.findViewById(R.id.imgEditAvatar).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The option is found by its visible label rather than by id, starting from the root view
        // of the dialog's window.
        View option = find(sheet.getWindow().getDecorView(), "Use Female Avatar Preset");
        assertNotNull(option);
        option.performClick();
        idle();
        // The read is started first and the looper is then idled, because the task only completes
        // once the looper has run.
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(me).get();
        idle();
        assertEquals("android.resource://" + edit.getPackageName() + "/" + R.drawable.avatar_female, t.getResult().getString("photoUrl"));
        auth.signOut();
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the phrase; buttons
     * are TextViews, so they match too. Returns null when nothing in the tree matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same looper drain as the other tests: ten 100 ms passes.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
