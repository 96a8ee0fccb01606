/*
 * Checks MainActivity's bottom navigation against seeded Firestore data. The first test writes two
 * conversations for a new account and reads the Messages badge. It then clicks each tab in turn
 * and checks that the fragment tagged for that tab is the visible one and holds its expected view.
 * It also lays out the conversation list by hand to read the top row. The second test selects
 * Messages, recreates the activity and compares the label's text colour to activeTint. Fragments
 * are looked up by tag through shown(), which ignores hidden ones, and idle() advances the paused
 * looper after every click or write.
 */
package com.belrotro.sangfy.main;

import android.view.View;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Main screen: the tabs switch their pages, the Messages badge counts my unread messages, and the newest chat is on top. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTabsTest {

    @Test
    public void tabsSwitchAndTheBadgeCountsUnread() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("mt-user@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Mira Tabs");
        user.put("username", "mt_user");
        user.put("isProfileComplete", true);
        db.collection("users").document(me).set(user);
        Map<String, Object> conv = new HashMap<>();
        conv.put("memberIds", Arrays.asList(me, "mt-pal"));
        conv.put("lastMessage", "hi");
        conv.put("lastSenderId", "mt-pal");
        // Only mt-conv has unreadCounts, and my entry there is 3, so the badge should read "3";
        // mt-a adds nothing to it.
        conv.put("unreadCounts", new HashMap<>(Map.of(me, 3, "mt-pal", 0)));
        // Times 2000 versus 1000 decide the order: mt-conv with "hi" must be the first row, ahead
        // of the older group chat.
        conv.put("lastMessageTimeMillis", 2000L);
        db.collection("conversations").document("mt-conv").set(conv);
        Map<String, Object> older = new HashMap<>();
        older.put("memberIds", Arrays.asList(me, "mt-pal"));
        older.put("isGroup", true);
        older.put("groupName", "Older");
        older.put("lastMessage", "old news");
        older.put("lastMessageTimeMillis", 1000L);
        db.collection("conversations").document("mt-a").set(older);
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TextView badge = main.findViewById(R.id.badgeNavMessages);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        main.findViewById(R.id.tabDiscover).performClick();
        idle();
        assertShown(main, "tab_1", R.id.rvDiscoverGrid);
        main.findViewById(R.id.tabMessages).performClick();
        idle();
        assertTrue(shown(main, "tab_3") != null);
        RecyclerView rows = shown(main, "tab_3").getView().findViewById(R.id.rvConversations);
        // Measuring and laying out at a fixed 480x800 makes the RecyclerView create its child
        // views; without this, getChildAt(0) would have no row to read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("the newest chat is on top", "hi", ((TextView) rows.getChildAt(0).findViewById(R.id.txtConversationLastMessage)).getText().toString());
        main.findViewById(R.id.tabProfile).performClick();
        idle();
        assertShown(main, "tab_4", R.id.txtProfileName);
        main.findViewById(R.id.tabHome).performClick();
        idle();
        assertShown(main, "tab_0", R.id.rvFeed);

        // Removes the documents this test wrote and signs out, so neither outlives the test.
        db.collection("conversations").document("mt-conv").delete();
        db.collection("conversations").document("mt-a").delete();
        db.collection("users").document(me).delete();
        idle();
        auth.signOut();
    }

    @Test
    public void theChosenTabStaysMarkedAfterRecreation() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("mt-turn@example.com", "Sangfy#2026");
        idle();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        screen.get().findViewById(R.id.tabMessages).performClick();
        idle();
        // recreate() destroys this instance and builds a new one; the Messages selection has to
        // carry over into the new instance for the colour check to pass.
        MainActivity main = screen.recreate().get();
        idle();
        assertEquals(main.activeTint, main.navMessagesLabel.getCurrentTextColor());
        auth.signOut();
    }

    private static void assertShown(MainActivity main, String tag, int viewId) {
        Fragment f = shown(main, tag);
        assertNotNull(tag + " is shown", f);
        assertNotNull(f.getView().findViewById(viewId));
    }

    /**
     * Returns the fragment only if it is added and visible, so a tab fragment that exists but is
     * hidden counts as not shown.
     */
    private static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }

    /**
     * Twenty 100 ms steps, two seconds of clock, which gives the chained Firestore callbacks
     * behind each screen time to run.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
