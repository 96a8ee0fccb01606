/*
 * Checks the app's first screens under Robolectric with the main looper paused, so posted work
 * runs only when a test idles it. The first test starts the manifest's launcher activity while
 * signed out and expects it to open the sign-in screen with its e-mail field shown. The second
 * stores the maintenance flag as the text "true", starts the splash screen and expects the
 * maintenance dialog, then removes the flag and the cached config.
 */
package com.belrotro.sangfy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import unnamed.RemoteConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the launcher, signed out, leads to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void signedOutStartShowsTheSignInScreen() throws Exception {
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        // The launcher comes from the manifest, so the test follows whichever activity is marked
        // as the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Up to 50 rounds of 100 ms looper time, about 5 s in all, stopping at the first activity
        // the launcher starts.
        for (int i = 0; i < 50 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the launcher routes on", next);
        assertEquals("com.belrotro.sangfy.auth.LoginActivity", next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        int email = login.getResources().getIdentifier("etLoginEmail", "id", login.getPackageName());
        View field = login.findViewById(email);
        // isShown needs the field and every parent to be visible, not only attached.
        assertTrue(field != null && field.isShown());
    }

    @Test
    public void maintenanceSetAsTextHoldsTheStart() throws Exception {
        Map<String, Object> system = new HashMap<>();
        system.put("maintenance_mode", "true");
        FirebaseFirestore.getInstance().collection("app_config").document("system").set(system);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // One second of looper time lets the unawaited Firestore write and the config read finish
        // before the dialog is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(RemoteConfig.maintenanceDialog != null && RemoteConfig.maintenanceDialog.isShowing());
        RemoteConfig.maintenanceDialog.dismiss();
        FirebaseFirestore.getInstance().collection("app_config").document("system").delete();
        // Drops the config the singleton holds, so a later test in the same process does not start
        // with this one's maintenance flag.
        RemoteConfig.getInstance().appConfig = null;
    }
}
