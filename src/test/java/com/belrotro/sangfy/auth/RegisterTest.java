/*
 * Drives RegisterActivity through its seven steps in one Robolectric test, then checks the
 * signed-in account, the saved user document and its following subcollection. Each action is a
 * direct view call such as setText or performClick, usually followed by idle(), which mixes short
 * real pauses with time on the paused main looper so that background callbacks and posted UI work
 * finish before the next check. assertStep reads the step indicator after each Continue, so a
 * refused step fails with the latest toast in its message. The two suggested users are written
 * before the activity opens, and the last check expects two follows.
 */
package com.belrotro.sangfy.auth;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user registers with the e-mailed code through all steps, follows two suggested people and lands on the main screen with a saved profile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterTest {

    /**
     * One long flow rather than separate tests, because each step works on the state the step
     * before left behind, from the verified address to the finished profile.
     */
    @Test
    public void registerWithMailedCodeOpensMain() throws Exception {
        // Taken before anything is sent; the same mark is later handed back to Mailbox.code with
        // the new address to get the code sent during step 1.
        int mark = Mailbox.open();
        // Each id's dashes become underscores in its username, so reg-sug-a is stored with the
        // username reg_sug_a; both are marked as having a complete profile.
        for (String id : new String[]{"reg-sug-a", "reg-sug-b"}) {
            Map<String, Object> suggested = new HashMap<>();
            suggested.put("username", id.replace("-", "_"));
            suggested.put("isProfileComplete", true);
            FirebaseFirestore.getInstance().collection("users").document(id).set(suggested);
        }
        // setup() takes the activity through create, start and resume, so its views exist before
        // anything is typed.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idle();
        Thread.sleep(2600); // the form refuses a send within 2.5 s of opening
        type(reg, R.id.etRegEmail, "reg-new@example.com");
        type(reg, R.id.etRegPassword, "Secret#123");
        type(reg, R.id.etRegConfirmPassword, "Secret#123");
        // Step 1 sends the verification code, and the idle after it lets the send finish before
        // the mailbox is read.
        reg.findViewById(R.id.btnStep1Continue).performClick();
        idle();
        // The whole code goes into the first box only, as a paste would; the toast check below
        // expects it to be verified once from there.
        type(reg, R.id.etOtp1, Mailbox.code(mark, "reg-new@example.com"));
        idle();
        assertStep(reg, 2);
        assertEquals("a pasted code is verified once", "Email verified ✅", ShadowToast.getTextOfLatestToast());

        // Step 2 gets only a display name, and assertStep follows the click with no idle, so the
        // move to step 3 must happen on the click itself.
        type(reg, R.id.etRegDisplayName, "Reg Rani");
        reg.findViewById(R.id.btnStep2Continue).performClick();
        assertStep(reg, 3);
        type(reg, R.id.etRegUsername, "reg_rani");
        // The idle lets any work started by the username field settle before the date is picked
        // and step 3 is tried.
        idle();
        reg.findViewById(R.id.layoutDobPicker).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, because DatePicker months count from zero; a year 25 below the
        // current one gives an age of 24 or 25, depending on the day.
        dob.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 25, 0, 10);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        reg.findViewById(R.id.btnStep3Continue).performClick();
        assertStep(reg, 4);
        // Gender and orientation are set as plain text on their fields, not picked from a
        // dropdown.
        type(reg, R.id.actvRegGender, "Female");
        type(reg, R.id.actvRegOrientation, "Straight");
        reg.findViewById(R.id.btnStep4Continue).performClick();
        idle();
        assertStep(reg, 5);
        ViewGroup chips = reg.findViewById(R.id.chipGroupInterests);
        type(reg, R.id.etSearchInterests, "cook");
        assertEquals("the search narrows the chips", "Cooking", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals(1, chips.getChildCount());
        com.google.android.material.chip.Chip cooking = (com.google.android.material.chip.Chip) chips.getChildAt(0);
        // The chip's background and text must differ by more than 100 on luma's 0 to 255 scale;
        // white text on black, for example, differs by 255.
        assertTrue("an unpicked interest reads on its chip", Math.abs(luma(cooking.getChipBackgroundColor().getDefaultColor()) - luma(cooking.getCurrentTextColor())) > 100);
        // Clearing the search brings back the full chip list, and whichever three chips come first
        // are picked.
        type(reg, R.id.etSearchInterests, "");
        for (int i = 0; i < 3; i++) chips.getChildAt(i).performClick();
        reg.findViewById(R.id.btnStep5Continue).performClick();
        assertStep(reg, 6);
        ((TextView) reg.findViewById(R.id.etRegBio)).append("Hi #fun"); // as typing, the cursor at the end
        // "Hi #fun" is 7 characters, so the counter reads 7 against the limit of 150.
        assertEquals("7/150", ((TextView) reg.findViewById(R.id.txtBioCount)).getText().toString());
        assertEquals("typing a hashtag opens its suggestions", android.view.View.VISIBLE, reg.findViewById(R.id.cardBioSuggestions).getVisibility());
        reg.findViewById(R.id.btnStep6Continue).performClick();
        idle();
        assertStep(reg, 7);
        // Children 0 and 1 are the first two rows shown, and each Follow label must change on the
        // click, with no idle.
        RecyclerView suggested = reg.findViewById(R.id.recyclerSuggestedUsers);
        for (int i = 0; i < 2; i++) {
            TextView follow = suggested.getChildAt(i).findViewById(R.id.btnSuggestedFollow);
            follow.performClick();
            assertEquals("Following ✓", follow.getText().toString());
        }
        reg.findViewById(R.id.btnFinishRegistration).performClick();

        // Up to 50 rounds of a 20 ms real pause and 100 ms of looper time, about 1 s real and 5 s
        // on the looper clock, stopping as soon as an activity start is recorded;
        // getNextStartedActivity removes the intent it returns.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(reg).getNextStartedActivity();
        }
        assertNotNull("registration opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        assertEquals("reg-new@example.com", auth.getCurrentUser().getEmail());
        // Read straight after get(), so this relies on the Firestore task already being complete,
        // because getResult throws on an unfinished task.
        Map<String, Object> user = FirebaseFirestore.getInstance().collection("users")
                .document(auth.getCurrentUser().getUid()).get().getResult().getData();
        assertEquals("reg_rani", user.get("username"));
        // One document under following for each Follow click at step 7.
        assertEquals(2, FirebaseFirestore.getInstance().collection("users").document(auth.getCurrentUser().getUid())
                .collection("following").get().getResult().size());
        // Signing out keeps this session out of later tests.
        auth.signOut();
    }

    /**
     * Weighted brightness from 0 to 255: the weights add up to 1000, so white gives 255000 / 1000
     * = 255, and pure red gives 299 * 255 / 1000 = 76 after integer division.
     */
    private static int luma(int color) {
        return (299 * android.graphics.Color.red(color) + 587 * android.graphics.Color.green(color) + 114 * android.graphics.Color.blue(color)) / 1000;
    }

    /**
     * Compares text such as "Step 3 of 7"; the latest toast goes into the failure message, so a
     * refused Continue shows its reason.
     */
    private static void assertStep(RegisterActivity reg, int step) {
        assertEquals("at step " + step + ", toast: " + ShadowToast.getTextOfLatestToast(), "Step " + step + " of 7", ((TextView) reg.findViewById(R.id.txtStepIndicator)).getText().toString());
    }

    /**
     * Works for the EditTexts and the dropdown fields alike, because both are TextViews; setText
     * fires their text watchers as typing would.
     */
    private static void type(RegisterActivity reg, int id, String text) {
        ((TextView) reg.findViewById(id)).setText(text);
    }

    /** Lets the main looper and the background calls (Cloud Functions run on their own thread) finish. */
    private static void idle() throws InterruptedException {
        // 20 rounds of a 20 ms real sleep for other threads, then 100 ms of looper time, so each
        // call moves the paused main clock by 2 s in about 0.4 s of real time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
