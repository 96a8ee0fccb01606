/*
 * Checks under Robolectric, with a paused main looper, that the profile visitors screen hides a
 * visitor's name unless the signed-in user's document holds a visitors unlock time still in the
 * future. Each test signs up a new account, writes Firestore documents under users/{uid}, and
 * drains the looper with idle. It then builds ProfileVisitorsActivity and drains again, so the
 * screen's reads have bound into views before they are inspected. names walks the visitors list's
 * view tree for viewer-name labels, and status reads the status label.
 */
package com.belrotro.sangfy.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.ProfileVisitorsActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Profile visitors stay masked until an unlock that has not run out; an expired unlock is locked again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileVisitorsTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to put the unlock end one
     * day before or seven days after the current clock.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void visitorNamesShowOnlyWhileTheUnlockLasts() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pv-owner@example.com", "Secret#123");
        // Sign-up completes through the paused looper, so without this idle getCurrentUser on the
        // next line would still be null.
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> visitor = new HashMap<>();
        visitor.put("visitorUid", "pv-visitor");
        visitor.put("name", "Kiran Rao");
        visitor.put("username", "pv_kiran");
        visitor.put("visitedAt", Timestamp.now());
        // The visitor goes into the owner's profile_visitors subcollection, with the document id
        // equal to its visitorUid.
        db.collection("users").document(me).collection("profile_visitors").document("pv-visitor").set(visitor);

        Map<String, Object> expired = new HashMap<>();
        expired.put("canViewVisitors", true);
        // canViewVisitors is true, but the end time is one day before now, so the screen must
        // treat the unlock as run out and keep the name masked.
        expired.put("visitorsUnlockedUntil", new Timestamp(new Date(System.currentTimeMillis() - DAY)));
        db.collection("users").document(me).set(expired);
        idle();
        // The activity is built only after the writes have settled, and the second idle lets its
        // own reads finish and bind the list.
        ProfileVisitorsActivity locked = Robolectric.buildActivity(ProfileVisitorsActivity.class).setup().get();
        idle();
        // The row is still rendered (one entry) but without the name, so the visitor is listed
        // masked rather than left out.
        assertEquals(1, names(locked).size());
        assertFalse(names(locked).toString(), names(locked).contains("Kiran Rao"));
        assertTrue(status(locked).startsWith("\uD83D\uDD12"));

        // The copy keeps canViewVisitors true and moves only the end to seven days ahead; set
        // replaces the whole user document.
        Map<String, Object> active = new HashMap<>(expired);
        active.put("visitorsUnlockedUntil", new Timestamp(new Date(System.currentTimeMillis() + 7 * DAY)));
        db.collection("users").document(me).set(active);
        idle();
        // A second activity instance reads the updated document from the start, so the check does
        // not depend on the first screen picking up changes.
        ProfileVisitorsActivity open = Robolectric.buildActivity(ProfileVisitorsActivity.class).setup().get();
        idle();
        assertTrue(names(open).toString(), names(open).contains("Kiran Rao"));
        assertEquals("\u2713 Active", status(open));
        // Signing out leaves the shared FirebaseAuth instance without a user when this test ends.
        auth.signOut();
    }

    @Test
    public void aLockedVisitorWithABlankNameAndHandleShowsAsSecret() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pv-blank@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        Map<String, Object> visitor = new HashMap<>();
        visitor.put("visitorUid", "pv-blank");
        visitor.put("name", " ");
        visitor.put("username", "@");
        visitor.put("visitedAt", Timestamp.now());
        FirebaseFirestore.getInstance().collection("users").document(me).collection("profile_visitors").document("pv-blank").set(visitor);
        idle();
        ProfileVisitorsActivity locked = Robolectric.buildActivity(ProfileVisitorsActivity.class).setup().get();
        idle();
        // Comparing the whole list's text proves there is exactly one row and that it shows the
        // fallback label instead of the blank fields.
        assertEquals("[Secret Visitor]", names(locked).toString());
        auth.signOut();
    }

    private static String status(ProfileVisitorsActivity a) {
        return ((TextView) a.findViewById(R.id.txtVisitorsStatus)).getText().toString();
    }

    /**
     * Collects viewer-name texts in depth-first child order, which is the order the rows appear in
     * the list's view tree.
     */
    private static List<String> names(ProfileVisitorsActivity a) {
        List<String> out = new ArrayList<>();
        collect(a.findViewById(R.id.rvVisitors), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only TextViews with the viewer-name id are taken, so other labels inside a row are
        // skipped; a view can match here and still be searched below if it is also a ViewGroup.
        if (v instanceof TextView && v.getId() == R.id.txtViewerName) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Ten rounds, each advancing the paused main looper by 100 ms, give one second of looper time,
     * and each round also runs callbacks posted by the round before.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
