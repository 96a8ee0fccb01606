/*
 * Drives the group screens under Robolectric with the main looper paused, so each step is followed
 * by an idle that lets Firestore and UI callbacks run. Every test first signs up a fresh user
 * through signIn and writes a group document with group(). Only then does it open a screen: open()
 * for invite links, or info() for the group info screen. Assertions read the latest toast, the
 * latest dialog and the stored conversation document, and the users documents give member rows
 * their names. The shared auth instance is signed out after each test so the next sign-up starts
 * clean.
 */
package com.belrotro.sangfy.groups;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.messages.JoinGroupActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Group rules: which invite links are taken, private groups take a request, what only admins or the owner may do, and who may see or leave a group. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h2000dp") // a tall screen, so the whole member list is laid out
public class GroupRulesTest {

    /**
     * Both come from getInstance, so every test and the screens under test share the same default
     * instances; that is why signOut runs after each test.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void signOut() {
        auth.signOut();
    }

    @Test
    public void inviteLinksAreParsedAndOthersRefused() {
        signIn("grl.link@test.example");
        group("group_grl_link", false, "grl_owner", Arrays.asList("grl_owner"), Arrays.asList("grl_owner"));
        // Three link forms must each yield the same group id: a query parameter, a trailing path
        // segment, and the custom scheme with a query parameter.
        assertEquals("group_grl_link", open("https://invite.example/group/join?id=group_grl_link").groupId);
        assertEquals("group_grl_link", open("https://chatapp.example/group/join/group_grl_link").groupId);
        assertEquals("group_grl_link", open("sangfy://group/join?id=group_grl_link").groupId);
        // A different host, a two-character id and an id containing dots must each close the
        // screen with the invalid-link toast.
        for (String bad : new String[] {"https://elsewhere.example/group/join?id=group_grl_link",
                "https://invite.example/group/join?id=ab", "https://invite.example/group/join?id=a.b.c"}) {
            JoinGroupActivity screen = open(bad);
            assertTrue(bad, screen.isFinishing());
            assertEquals("Invalid group invite link", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void privateGroupTakesAJoinRequestNotAMember() {
        String me = signIn("grl.private@test.example");
        group("group_grl_private", true, "grl_owner", Arrays.asList("grl_owner"), Arrays.asList("grl_owner"));
        JoinGroupActivity screen = open("https://invite.example/group/join?id=group_grl_private");
        // The group was written with isPrivate true, so the primary button offers a request
        // instead of a plain join.
        TextView button = screen.findViewById(id(screen, "btnPrimaryJoinAction"));
        assertEquals("Request to Join 🔒", button.getText().toString());
        button.performClick();
        // With the looper paused, the click's Firestore write and the label change only happen
        // once the looper is idled.
        ShadowLooper.idleMainLooper();

        // The request is keyed by the requester's uid under the group's joinRequests
        // subcollection, while memberIds must stay as it was.
        DocumentSnapshot request = db.collection("conversations").document("group_grl_private")
                .collection("joinRequests").document(me).get().getResult();
        assertTrue(request.exists());
        assertEquals(me, request.get("uid"));
        DocumentSnapshot group = db.collection("conversations").document("group_grl_private").get().getResult();
        assertFalse(((List<?>) group.get("memberIds")).contains(me));
        assertEquals("Requested ⏳ (Cancel Request)", button.getText().toString());
    }

    @Test
    public void plainMembersMayNotEditOrAddMembers() {
        String me = signIn("grl.member@test.example");
        // The user is in memberIds but not in adminIds, which makes them a plain member.
        group("group_grl_member", false, "grl_owner", Arrays.asList("grl_owner", me), Arrays.asList("grl_owner"));
        GroupInfoActivity screen = info("group_grl_member");
        // Clearing recorded dialogs here means the null check at the end proves that neither
        // refused click opened a sheet.
        ShadowDialog.reset();
        screen.findViewById(id(screen, "btnEditGroupDetails")).performClick();
        assertEquals("Only group admins can edit group details 🔒", ShadowToast.getTextOfLatestToast());
        screen.findViewById(id(screen, "btnAddMember")).performClick();
        assertEquals("Only group admins can add members 🔒", ShadowToast.getTextOfLatestToast());
        assertNull("no sheet opened", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAdminMayRemoveMembersButNotOtherAdmins() {
        String me = signIn("grl.admin@test.example");
        // These names let rowOf find each member's row; the writes settle during the idle inside
        // group().
        db.collection("users").document("grl_admin2").set(user("Rule Admin Two", "grl_admin2"));
        db.collection("users").document("grl_plain").set(user("Rule Plain Member", "grl_plain"));
        // The user is an admin but not createdBy, so the sheet for another admin must offer
        // neither removal nor promotion.
        group("group_grl_admin", false, "grl_owner", Arrays.asList("grl_owner", me, "grl_admin2", "grl_plain"),
                Arrays.asList("grl_owner", me, "grl_admin2"));
        GroupInfoActivity screen = info("group_grl_admin");

        rowOf(screen.getWindow().getDecorView(), "Rule Admin Two").performClick();
        ShadowLooper.idleMainLooper();
        // shown treats a missing view and a hidden view alike as not offered.
        assertFalse("remove offered for an admin", shown(ShadowDialog.getLatestDialog(), "rowActionRemoveMember"));
        assertFalse("make admin offered by a non-owner", shown(ShadowDialog.getLatestDialog(), "rowActionMakeAdmin"));
        ShadowDialog.getLatestDialog().dismiss();

        rowOf(screen.getWindow().getDecorView(), "Rule Plain Member").performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("remove offered for a plain member", shown(sheet, "rowActionRemoveMember"));
        // Removal goes through a confirmation dialog, and memberIds is checked only after its
        // confirm button is pressed and the looper idled.
        sheet.findViewById(id(screen, "rowActionRemoveMember")).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(id(screen, "btnActionGroupConfirm")).performClick();
        ShadowLooper.idleMainLooper();
        DocumentSnapshot group = db.collection("conversations").document("group_grl_admin").get().getResult();
        assertFalse(((List<?>) group.get("memberIds")).contains("grl_plain"));
    }

    @Test
    public void anOwnerMustTransferBeforeLeavingAndNonMembersAreSentAway() {
        String me = signIn("grl.owner@test.example");
        // Here the user is createdBy, so leaving is answered with a transfer prompt instead of a
        // leave confirmation.
        group("group_grl_owned", false, me, Arrays.asList(me, "grl_plain"), Arrays.asList(me));
        GroupInfoActivity screen = info("group_grl_owned");
        screen.findViewById(id(screen, "rowLeaveGroup")).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Transfer Ownership First", ((TextView) sheet.findViewById(id(screen, "txtGroupConfirmTitle"))).getText().toString());
        // Pressing the prompt's confirm button must not remove the owner, so the stored memberIds
        // still holds the user.
        sheet.findViewById(id(screen, "btnActionGroupConfirm")).performClick();
        ShadowLooper.idleMainLooper();
        DocumentSnapshot group = db.collection("conversations").document("group_grl_owned").get().getResult();
        assertTrue("still a member", ((List<?>) group.get("memberIds")).contains(me));

        // The user is not in this second group, so opening its info must finish the screen with
        // the no-longer-participant toast.
        group("group_grl_others", false, "grl_owner", Arrays.asList("grl_owner", "grl_plain"), Arrays.asList("grl_owner"));
        GroupInfoActivity outside = info("group_grl_others");
        assertTrue(outside.isFinishing());
        assertEquals("You can't view group info because you're no longer a participant.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates a new account and idles so the sign-up settles before getCurrentUser is read. It
     * then writes a complete profile whose username is grl_ followed by the uid.
     */
    private String signIn(String email) {
        auth.createUserWithEmailAndPassword(email, "Rule#Pass2026");
        ShadowLooper.idleMainLooper();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(me).set(user("Rule Me", "grl_" + me));
        return me;
    }

    /**
     * Writes a conversation document with the given owner, members and admins. set replaces any
     * earlier document under that id, and the idle lets the write land before a screen reads it.
     */
    private void group(String id, boolean isPrivate, String owner, List<String> members, List<String> admins) {
        Map<String, Object> g = new HashMap<>();
        g.put("type", "group");
        g.put("groupName", "Rule Group");
        g.put("isPrivate", isPrivate);
        g.put("createdBy", owner);
        g.put("memberIds", members);
        g.put("adminIds", admins);
        db.collection("conversations").document(id).set(g);
        ShadowLooper.idleMainLooper();
    }

    /**
     * setup takes the activity through create, start and resume with the link as an ACTION_VIEW
     * intent; the idle then lets its group lookup finish.
     */
    private JoinGroupActivity open(String link) {
        JoinGroupActivity screen = Robolectric.buildActivity(JoinGroupActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Opens the info screen for a conversation id, then advances the paused main looper by one
     * second so that tasks delayed within that time also run.
     */
    private GroupInfoActivity info(String id) {
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("conversation_id", id)).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return screen;
    }

    /**
     * Resolves a view id by its resource name at run time; getIdentifier returns 0 when no such id
     * exists.
     */
    private static int id(android.content.Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    private static boolean shown(Dialog d, String name) {
        View v = d.findViewById(id(d.getContext(), name));
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    /** The clickable row that shows the given name. */
    private static View rowOf(View v, String name) {
        // A row matches on a TextView whose text equals name exactly; EditText is skipped so typed
        // input never counts as a row.
        if (v instanceof TextView && !(v instanceof EditText) && name.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // The search is depth-first in child order, so the first match in layout order wins; it
        // returns null when no text matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = rowOf(((ViewGroup) v).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }
}
