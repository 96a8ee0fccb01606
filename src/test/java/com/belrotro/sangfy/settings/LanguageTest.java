/*
 * Signs up an account and picks Spanish in SettingsActivity's language sheet. The test then checks
 * the choice in the SangfyPrefs shared preferences, in the user's Firestore document and in the
 * next started activity, and opens FollowersFollowingActivity to look for a Spanish label. The
 * try/finally signs out and restores the default Locale whatever the outcome, since the language
 * change may alter the process-wide default that other tests share.
 */
package com.belrotro.sangfy.settings;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing Spanish in Settings saves it, restarts Main, and the next screens show in Spanish. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanguageTest {

    @Test
    public void chosenLanguageIsAppliedToTheNextScreens() {
        // Saved first so the finally block can put it back.
        Locale before = Locale.getDefault();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        try {
            auth.createUserWithEmailAndPassword("lang-user@example.com", "Secret#123");
            idle();
            String me = auth.getCurrentUser().getUid();
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("users").document(me).set(Collections.singletonMap("displayName", "Lena Lang"));
            idle();

            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            idle();
            settings.findViewById(R.id.rowLanguage).performClick();
            idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.langOptionSpanish).performClick();
            // Both clicks run before one idle: the option click only selects the language, and the
            // save click applies it.
            sheet.findViewById(R.id.btnSaveLanguage).performClick();
            idle();

            // Mode 0 is Context.MODE_PRIVATE. The stored value must be the language code, not a
            // display name.
            assertEquals("es", settings.getSharedPreferences("SangfyPrefs", 0).getString("app_language", null));
            // getNextStartedActivity removes the intent from the shadow's queue. If no activity
            // was started it returns null, and getComponent then fails with a
            // NullPointerException.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("users").document(me).get();
            idle();
            assertEquals("es", t.getResult().getString("preferredLanguage"));

            // A new activity built after the save and given user_id shows whether the stored
            // language reaches screens opened later.
            Intent list = new Intent(RuntimeEnvironment.getApplication(), FollowersFollowingActivity.class).putExtra("user_id", me);
            FollowersFollowingActivity followers = Robolectric.buildActivity(FollowersFollowingActivity.class, list).setup().get();
            idle();
            String tab = ((TextView) followers.findViewById(R.id.tabFollowers)).getText().toString();
            assertTrue(tab, tab.startsWith("Seguidores"));
        } finally {
            auth.signOut();
            Locale.setDefault(before);
        }
    }

    private static void idle() {
        // Runs ten rounds of 100 ms of main-looper time with no real pause, one second of looper
        // time in all.
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
