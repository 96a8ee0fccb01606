/*
 * Drives the Discover tab of the real MainActivity under Robolectric with Firebase Auth and
 * Firestore, asserting on the grid's cards and on the documents the app writes. Each test signs up
 * its own account, seeds user documents, opens Discover, acts through clicks, then deletes the
 * user documents it wrote and signs out. The looper is paused, so every step that posts work is
 * followed by idle() so that callbacks run before the next read. The tall screen qualifier lets
 * the grid lay out all seeded cards as children at once, and names() and card() depend on that
 * because they only see attached child views.
 */
package com.belrotro.sangfy.main;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Discover: search narrows the grid; Follow follows a public account and sends a request to a private one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp")
public class DiscoverFollowTest {

    @Test
    public void searchThenFollowAPublicAndAPrivateAccount() {
        // The uid returned here is the account the app treats as the viewer, and the profile below
        // is written under it.
        String me = signUp("dc-finder@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(user("Finn Finder", "dc_finder", false));
        db.collection("users").document("dc-public").set(user("Dara Quill", "dc_public", false));
        db.collection("users").document("dc-private").set(user("Dora Quill", "dc_private", true));
        // One idle after all the writes lets the seeded documents settle before the activity
        // starts reading them.
        idle();

        MainActivity main = discover();
        main.findViewById(R.id.btnHeaderSearch).performClick();
        idle();
        // The search dialog is not part of the activity's views, so it is fetched as the latest
        // dialog Robolectric has shown.
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.edtSearchQuery)).setText("quill");
        search.findViewById(R.id.btnDoSearch).performClick();
        idle();

        ViewGroup grid = main.findViewById(R.id.rvDiscoverGrid);
        Set<String> names = names(grid);
        // The query is lowercase and the names are capitalized, so this expects matching that
        // ignores case. The viewer's own name does not contain "quill", so the set must equal
        // exactly these two.
        assertEquals(new HashSet<>(java.util.Arrays.asList("Dara Quill", "Dora Quill")), names);
        // Dara is seeded with no tags field, so tag1 must be hidden on her card.
        assertFalse("a card without interests shows no empty tag slots", card(grid, "Dara Quill").findViewById(R.id.tag1).isShown());

        // Dara is seeded with isPrivate false and Dora with true, so the same button is expected
        // to act differently on each.
        card(grid, "Dara Quill").findViewById(R.id.btnFollow).performClick();
        idle();
        card(grid, "Dora Quill").findViewById(R.id.btnFollow).performClick();
        idle();

        // The public account gets a following entry under the viewer. The private one gets a
        // follow_requests entry under its own document, keyed by the viewer's uid, and no
        // following entry.
        assertTrue(exists(db.collection("users").document(me).collection("following").document("dc-public")));
        assertTrue(exists(db.collection("users").document("dc-private").collection("follow_requests").document(me)));
        assertFalse(exists(db.collection("users").document(me).collection("following").document("dc-private")));
        // Only the top-level user documents are deleted. The idle lets the deletes run before
        // sign-out.
        db.collection("users").document("dc-public").delete();
        db.collection("users").document("dc-private").delete();
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void cardShowsTheInterestsSavedOnTheProfile() {
        String me = signUp("dc-tags@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> tagged = user("Tara Tag", "dc_tagged", false);
        // tags is stored as a list, and its first two values are expected in tag1 and tag2 in that
        // order.
        tagged.put("tags", java.util.Arrays.asList("Birdwatching", "Chess"));
        db.collection("users").document("dc-tagged").set(tagged);
        idle();

        MainActivity main = discover();

        // No search is made here, so the tagged user must appear in the unfiltered grid.
        View card = card(main.findViewById(R.id.rvDiscoverGrid), "Tara Tag");
        assertEquals("Birdwatching", ((TextView) card.findViewById(R.id.tag1)).getText().toString());
        assertEquals("Chess", ((TextView) card.findViewById(R.id.tag2)).getText().toString());
        db.collection("users").document("dc-tagged").delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void gridFollowsTheInterestedInSavedOnTheAccount() {
        String me = signUp("dc-pref@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> mine = user("Pia Pref", "dc_pref", false);
        // With interestedIn set to "Women", the grid is expected to keep the Female account and
        // drop the Male one.
        mine.put("interestedIn", "Women");
        db.collection("users").document(me).set(mine);
        Map<String, Object> him = user("Hal Pref", "dc_him", false);
        him.put("gender", "Male");
        db.collection("users").document("dc-him").set(him);
        Map<String, Object> her = user("Hana Pref", "dc_her", false);
        her.put("gender", "Female");
        db.collection("users").document("dc-her").set(her);
        idle();

        MainActivity main = discover();

        ViewGroup grid = main.findViewById(R.id.rvDiscoverGrid);
        Set<String> names = names(grid);
        assertTrue(names.contains("Hana Pref"));
        assertFalse(names.contains("Hal Pref"));
        db.collection("users").document("dc-him").delete();
        db.collection("users").document("dc-her").delete();
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void distancesComeFromTheDevicesIpLocationWithoutAFix() {
        String me = signUp("dc-ip@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(user("Ira Ip", "dc_ip", false));
        // The ipLocation goes under users/{me}/devices/{android_id}/private/meta. When Robolectric
        // yields no android_id, the literal "android_device" is used as the device document id.
        String device = android.provider.Settings.Secure.getString(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), "android_id");
        Map<String, Object> ip = new HashMap<>();
        ip.put("latitude", 19.0760);
        ip.put("longitude", 72.8777);
        Map<String, Object> meta = new HashMap<>();
        meta.put("ipLocation", ip);
        db.collection("users").document(me).collection("devices").document(device != null ? device : "android_device")
                .collection("private").document("meta").set(meta);
        // Nia's profile carries coordinates and the viewer's profile carries none, so the
        // ipLocation above is the viewer's only location. The card is expected to read "📍 4.2 km".
        Map<String, Object> near = user("Nia Near", "dc_near", false);
        near.put("latitude", 19.1136);
        near.put("longitude", 72.8697);
        db.collection("users").document("dc-near").set(near);
        idle();

        MainActivity main = discover();

        TextView distance = card(main.findViewById(R.id.rvDiscoverGrid), "Nia Near").findViewById(R.id.txtDistanceTag);
        assertEquals("📍 4.2 km", distance.getText().toString());
        db.collection("users").document("dc-near").delete();
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aSearchFromAnEmptyOnlineTabShowsItsResults() {
        String me = signUp("dc-online@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(user("Omi Online", "dc_online", false));
        db.collection("users").document("dc-lark").set(user("Lina Lark", "dc_lark", false));
        idle();

        MainActivity main = discover();
        // Switching to Online first checks that a search started from that tab still makes the
        // grid visible and fills it with results.
        main.findViewById(R.id.tabOnline).performClick();
        idle();
        main.findViewById(R.id.btnHeaderSearch).performClick();
        idle();
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.edtSearchQuery)).setText("lark");
        search.findViewById(R.id.btnDoSearch).performClick();
        idle();

        ViewGroup grid = main.findViewById(R.id.rvDiscoverGrid);
        assertTrue(grid.isShown());
        // Exactly one card is expected, because the viewer's own name does not match "lark".
        assertEquals(java.util.Collections.singleton("Lina Lark"), names(grid));
        db.collection("users").document("dc-lark").delete();
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * The sign-up Task is not awaited, so idle lets it finish before getCurrentUser is read. If
     * sign-up failed, getCurrentUser is null and this line throws NullPointerException.
     */
    private static String signUp(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Sangfy#2026");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * setup() takes the activity through create, start and resume. The first idle lets its initial
     * loads finish before the Discover tab is clicked, and the second lets the grid fill.
     */
    private static MainActivity discover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabDiscover).performClick();
        idle();
        return main;
    }

    /**
     * Reads the name from each direct child of the grid that has a txtUserName view. Children
     * without one are skipped, and duplicate names collapse in the set.
     */
    private static Set<String> names(ViewGroup grid) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.txtUserName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Returns the first direct child whose name text equals name. When none matches, assertNotNull
     * on a literal null always fails with "no card for <name>", so the trailing return exists only
     * for the compiler.
     */
    private static View card(ViewGroup grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.txtUserName);
            if (t != null && name.contentEquals(t.getText())) return grid.getChildAt(i);
        }
        assertNotNull("no card for " + name, null);
        return null;
    }

    /**
     * Builds the minimal profile every seeded account uses, including the isPrivate flag that
     * decides follow versus request in the first test. Callers add tags, gender or coordinates to
     * the returned mutable map.
     */
    private static Map<String, Object> user(String name, String username, boolean isPrivate) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("username", username);
        user.put("isPrivate", isPrivate);
        user.put("isProfileComplete", true);
        return user;
    }

    /**
     * Starts a read and idles so the task completes, then reads the result. getResult throws if
     * the task is still pending or has failed, so a stuck read fails the test instead of returning
     * false.
     */
    private static boolean exists(DocumentReference ref) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> t = ref.get();
        idle();
        return t.getResult().exists();
    }

    /**
     * Advances the paused main looper twenty times by 100 ms, two seconds of simulated time in
     * all, running whatever tasks fall due.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
