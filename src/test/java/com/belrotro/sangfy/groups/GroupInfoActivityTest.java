package com.belrotro.sangfy.groups;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group info screen: live details, editing them and the icon, adding, promoting and removing members, join requests, the invite link, leaving and deleting. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h2000dp") // a tall screen, so the whole member list is laid out
public class GroupInfoActivityTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void signOut() {
        auth.signOut();
    }

    @Test
    public void detailsFollowTheGroupAndAnOwnerEditsThem() {
        String me = signIn("gi.live@test.example");
        group("group_gi_live", false, me, Arrays.asList(me));
        GroupInfoActivity screen = info("group_gi_live");
        assertEquals("GI Group", text(screen, "txtGroupInfoTitle"));
        assertFalse("a public group's join-requests badge hides with its row", screen.findViewById(id(screen, "txtJoinRequestsBadge")).isShown());

        db.collection("conversations").document("group_gi_live").update("groupName", "GI Renamed Elsewhere");
        ShadowLooper.idleMainLooper();
        assertEquals("GI Renamed Elsewhere", text(screen, "txtGroupInfoTitle"));

        screen.findViewById(id(screen, "btnEditGroupDetails")).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(id(screen, "etEditGroupName"))).setText("GI Striders");
        sheet.findViewById(id(screen, "btnSaveGroupDetails")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("GI Striders", group("group_gi_live").get("groupName"));
        assertEquals("GI Striders", text(screen, "txtGroupInfoTitle"));
    }

    @Test
    public void anAdminChangesTheIcon() throws Exception {
        loopback.Servers.startAll();
        String me = signIn("gi.icon@test.example");
        group("group_gi_icon", false, me, Arrays.asList(me));
        GroupInfoActivity screen = info("group_gi_icon");
        File photo = new File(screen.getCacheDir(), "gi_icon.jpg");
        Files.copy(new File("examples/photo.jpg").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);

        screen.findViewById(id(screen, "btnChangeGroupAvatar")).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String url = null;
        for (int i = 0; i < 100 && url == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            url = group("group_gi_icon").getString("groupPhotoUrl");
            if (url == null) Thread.sleep(100);
        }
        assertTrue(url, url != null && url.startsWith(System.getProperty("sangfy.cloudinary.url")));
    }

    @Test
    public void anOwnerAddsAMember() {
        String me = signIn("gi.add@test.example");
        db.collection("users").document("0gi_new").set(user("Gia Newcomer", "gia_new"));
        group("group_gi_add", false, me, Arrays.asList(me));
        db.collection("conversations").document("group_gi_add").update("lastMessageIsEncrypted", true);
        GroupInfoActivity screen = info("group_gi_add");

        screen.findViewById(id(screen, "btnAddMember")).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog sheet = ShadowDialog.getLatestDialog();
        rowOf(sheet.getWindow().getDecorView(), "Gia Newcomer").performClick();
        sheet.findViewById(id(screen, "btnConfirmAddMembers")).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((List<?>) group("group_gi_add").get("memberIds")).contains("0gi_new"));
        assertEquals("Info Me added Gia Newcomer", group("group_gi_add").getString("lastMessage"));
        assertEquals(false, group("group_gi_add").getBoolean("lastMessageIsEncrypted"));
    }

    @Test
    public void theRemovedMembersOpenChatNamesWhoRemovedHer() {
        String owner = signIn("gi.remover@test.example");
        String her = signIn("gi.removed@test.example");
        db.collection("users").document(her).set(user("Gir Removed", "gir_removed"));
        group("group_gi_remove", false, owner, Arrays.asList(owner, her));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("conversation_id", "group_gi_remove").putExtra("user_id", "group_gi_remove")
                .putExtra("user_name", "GI Group").putExtra("is_group", true)).setup().get();
        ShadowLooper.idleMainLooper();

        auth.signInWithEmailAndPassword("gi.remover@test.example", "Info#Pass2026");
        GroupInfoActivity screen = info("group_gi_remove");
        rowOf(screen.getWindow().getDecorView(), "Gir Removed").performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(id(screen, "rowActionRemoveMember")).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(id(screen, "btnActionGroupConfirm")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("\ud83d\udeab You were removed by Info Me", chat.removedTitle.getText().toString());
        assertEquals(View.GONE, chat.chatInputLayout.getVisibility());
    }

    @Test
    public void anOwnerMakesAMemberAdmin() {
        String me = signIn("gi.promote@test.example");
        db.collection("users").document("gi_m1").set(user("Gim Member", "gim_member"));
        group("group_gi_promote", false, me, Arrays.asList(me, "gi_m1"));
        GroupInfoActivity screen = info("group_gi_promote");

        rowOf(screen.getWindow().getDecorView(), "Gim Member").performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(id(screen, "rowActionMakeAdmin")).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((List<?>) group("group_gi_promote").get("adminIds")).contains("gi_m1"));
        assertEquals("admin", ((Map<?, ?>) group("group_gi_promote").get("memberRoles")).get("gi_m1"));
    }

    @Test
    public void anOwnerAcceptsAJoinRequest() {
        String me = signIn("gi.requests@test.example");
        group("group_gi_private", true, me, Arrays.asList(me));
        Map<String, Object> request = new HashMap<>();
        request.put("uid", "gi_req");
        request.put("name", "Gij Requester");
        request.put("username", "gij_req");
        request.put("requestedAt", System.currentTimeMillis());
        db.collection("conversations").document("group_gi_private").collection("joinRequests").document("gi_req").set(request);
        GroupInfoActivity screen = info("group_gi_private");

        screen.findViewById(id(screen, "rowGroupJoinRequests")).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(id(screen, "btnAcceptRequest")).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((List<?>) group("group_gi_private").get("memberIds")).contains("gi_req"));
        assertFalse(db.collection("conversations").document("group_gi_private").collection("joinRequests")
                .document("gi_req").get().getResult().exists());
    }

    @Test
    public void aMemberLeavesTheGroup() {
        String me = signIn("gi.leave@test.example");
        group("group_gi_leave", false, "gi_owner", Arrays.asList("gi_owner", me));
        GroupInfoActivity screen = info("group_gi_leave");

        screen.findViewById(id(screen, "rowLeaveGroup")).performClick();
        ShadowDialog.getLatestDialog().findViewById(id(screen, "btnActionGroupConfirm")).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((List<?>) group("group_gi_leave").get("memberIds")).contains(me));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theInviteLinkIsCopiedAndTheOwnerDeletesTheGroup() {
        String me = signIn("gi.link@test.example");
        group("group_gi_link", false, me, Arrays.asList(me, "gi_m2"));
        GroupInfoActivity screen = info("group_gi_link");

        screen.findViewById(id(screen, "rowGroupInviteLink")).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("https://invite.example/group/join?id=group_gi_link",
                ((TextView) sheet.findViewById(id(screen, "txtInviteLinkUrl"))).getText().toString());
        sheet.findViewById(id(screen, "btnCopyInviteLink")).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://invite.example/group/join?id=group_gi_link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        sheet.dismiss();

        screen.findViewById(id(screen, "rowDeleteGroup")).performClick();
        ShadowDialog.getLatestDialog().findViewById(id(screen, "btnActionGroupConfirm")).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(group("group_gi_link").exists());
        assertTrue(screen.isFinishing());
    }

    private String signIn(String email) {
        auth.createUserWithEmailAndPassword(email, "Info#Pass2026");
        ShadowLooper.idleMainLooper();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(me).set(user("Info Me", "gi_" + me));
        return me;
    }

    private void group(String id, boolean isPrivate, String owner, List<String> members) {
        Map<String, Object> g = new HashMap<>();
        g.put("type", "group");
        g.put("groupName", "GI Group");
        g.put("isPrivate", isPrivate);
        g.put("createdBy", owner);
        g.put("memberIds", members);
        g.put("adminIds", Arrays.asList(owner));
        db.collection("conversations").document(id).set(g);
        ShadowLooper.idleMainLooper();
    }

    private DocumentSnapshot group(String id) {
        return db.collection("conversations").document(id).get().getResult();
    }

    private GroupInfoActivity info(String id) {
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("conversation_id", id)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    private static int id(android.content.Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    private static String text(GroupInfoActivity a, String name) {
        return ((TextView) a.findViewById(id(a, name))).getText().toString();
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
        if (v instanceof TextView && !(v instanceof EditText) && name.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = rowOf(((ViewGroup) v).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }
}
