/*
 * Drives the registration activity in profile-completion mode for a signed-in account. The test
 * seeds the user document with privacy, points and an incomplete-profile flag, and reserves a
 * username for another uid. It then moves through the steps, reading each one from the step
 * indicator. At step 3 it checks the length rule, the taken name, that a name reserved for this
 * uid shows as available, and the 18+ age limit one day on each side of the 18th birthday. It then
 * finishes steps 4 to 6 and expects the saved document to hold the new username and the seeded
 * privacy and points.
 */
package com.belrotro.sangfy.auth;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Completing a profile: at step 3 the username pattern, a taken username (not one the user holds) and the 18+ age limit keep the user on the step; the saved profile keeps the account's privacy and points. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterRulesTest {

    @Test
    public void usernameAndAgeChecks() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("rules-user@example.com", "Secret#123");
        idle();
        // These are the values the profile must keep: the account is private, holds 120 points,
        // and its profile is still incomplete.
        java.util.Map<String, Object> had = new java.util.HashMap<>();
        had.put("isPrivate", true);
        had.put("points", 120L);
        had.put("isProfileComplete", false);
        FirebaseFirestore.getInstance().collection("users").document(auth.getCurrentUser().getUid()).set(had);
        // Reserves the name rules_taken for a different uid.
        FirebaseFirestore.getInstance().collection("usernames").document("rules_taken")
                .set(Collections.singletonMap("uid", "someone-else"));
        // Starts the activity with both flags set, as for a social sign-up that still has to
        // complete its profile; step 2 is the first one the test fills.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("IS_SOCIAL_SIGNUP", true).putExtra("COMPLETE_PROFILE", true);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        idle();
        ((TextView) reg.findViewById(R.id.etRegDisplayName)).setText("Rules Ray");
        // Only the display name is filled at step 2 before moving on.
        reg.findViewById(R.id.btnStep2Continue).performClick();
        assertStep(reg, 3);

        EditText username = reg.findViewById(R.id.etRegUsername);
        username.setText("ab");
        idle();
        reg.findViewById(R.id.btnStep3Continue).performClick();
        // A two-letter name must set an error on the field and keep the step at 3.
        assertNotNull("a 2-letter username is refused", username.getError());
        assertStep(reg, 3);

        // This name differs from the reserved rules_taken only in case, yet it must count as
        // taken.
        username.setText("Rules_Taken");
        idle();
        // A valid birth date is set first, so the username alone is why the step is refused.
        pickBirthDate(reg, 18, 0);
        reg.findViewById(R.id.btnStep3Continue).performClick();
        assertEquals("Please choose an available username", ShadowToast.getTextOfLatestToast());
        assertStep(reg, 3);

        // A name reserved for the current uid belongs to the user and must show as available.
        FirebaseFirestore.getInstance().collection("usernames").document("rules_own")
                .set(Collections.singletonMap("uid", auth.getCurrentUser().getUid()));
        username.setText("rules_own");
        // Idling lets the availability check started by the text change finish before the status
        // is read.
        idle();
        assertEquals("her own name is hers to keep", "@rules_own is available", ((TextView) reg.findViewById(R.id.txtUsernameStatus)).getText().toString());

        username.setText("rules_ray");
        idle();
        pickBirthDate(reg, 18, 1); // 18th birthday tomorrow
        reg.findViewById(R.id.btnStep3Continue).performClick();
        assertEquals("You must be 18 or older to create an account", ShadowToast.getTextOfLatestToast());
        assertStep(reg, 3);

        pickBirthDate(reg, 18, 0); // 18th birthday today
        reg.findViewById(R.id.btnStep3Continue).performClick();
        // Turning 18 today is enough to move on to step 4.
        assertStep(reg, 4);

        // Completing the profile keeps what the account had set and earned.
        ((TextView) reg.findViewById(R.id.actvRegGender)).setText("Female");
        ((TextView) reg.findViewById(R.id.actvRegOrientation)).setText("Straight");
        // Step 4 uses the gender and orientation typed into their fields.
        reg.findViewById(R.id.btnStep4Continue).performClick();
        idle();
        android.view.ViewGroup chips = reg.findViewById(R.id.chipGroupInterests);
        // The first three interest chips are chosen before step 5 continues.
        for (int i = 0; i < 3; i++) chips.getChildAt(i).performClick();
        reg.findViewById(R.id.btnStep5Continue).performClick();
        // Step 6 is passed without input, and the idle lets the final save finish.
        reg.findViewById(R.id.btnStep6Continue).performClick();
        idle();
        assertStep(reg, 7);
        // Reads the stored user document back after the final save.
        java.util.Map<String, Object> saved = FirebaseFirestore.getInstance().collection("users").document(auth.getCurrentUser().getUid()).get().getResult().getData();
        assertEquals("rules_ray", saved.get("username"));
        // isPrivate must keep its seeded value through the save instead of being reset.
        assertEquals(true, saved.get("isPrivate"));
        // Points are read through Number, so any integer type compares as 120.
        assertEquals(120L, ((Number) saved.get("points")).longValue());
        auth.signOut();
    }

    /**
     * Sets the birth date through the activity's own date picker. For example, yearsAgo 18 and
     * daysLater 1 give a date whose 18th anniversary is tomorrow, so the user is 17. Calendar.add
     * turns Feb 29 into Feb 28 when the target year has no leap day.
     */
    private static void pickBirthDate(RegisterActivity reg, int yearsAgo, int daysLater) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -yearsAgo);
        date.add(Calendar.DAY_OF_MONTH, daysLater);
        reg.findViewById(R.id.layoutDobPicker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like DatePickerDialog's month, so it passes straight
        // through.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date, and the idle lets the activity take it in.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertStep(RegisterActivity reg, int step) {
        // The step is read from the indicator text "Step N of 7", so both the number and the total
        // of 7 must match.
        assertEquals("Step " + step + " of 7", ((TextView) reg.findViewById(R.id.txtStepIndicator)).getText().toString());
    }

    /** Lets the main looper and the background calls (Cloud Functions run on their own thread) finish. */
    private static void idle() {
        // Ten rounds, each of 20 ms real time and then 100 ms of looper time.
        for (int i = 0; i < 10; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
