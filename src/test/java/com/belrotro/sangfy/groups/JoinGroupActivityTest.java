/*
 * Signs up a new user, writes a public group document that does not list them, then opens the join
 * screen with a link to that group. Clicking the primary button must add the user to memberIds,
 * record the role member in memberRoles, clear lastMessageIsEncrypted and start ChatActivity. The
 * main looper is paused, so each write and click is followed by an idle.
 */
package com.belrotro.sangfy.groups;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.ui.messages.JoinGroupActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a public group by the link its info screen shares: the user becomes a member and the group chat opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JoinGroupActivityTest {

    @Test
    public void inviteLinkJoinsAPublicGroup() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> group = new HashMap<>();
        group.put("type", "group");
        group.put("groupName", "Join Test Walkers");
        // isPrivate false is what makes the primary button read as a join rather than a request.
        group.put("isPrivate", false);
        group.put("createdBy", "jn_owner");
        // No adminIds or memberRoles are written here, so the memberRoles entry checked later must
        // be written by the join.
        group.put("memberIds", Arrays.asList("jn_owner", "jn_other"));
        group.put("lastMessageIsEncrypted", true); // the last text was end-to-end encrypted
        db.collection("conversations").document("group_jn_public").set(group);
        auth.createUserWithEmailAndPassword("jn.joiner@test.example", "Join#Pass2026");
        ShadowLooper.idleMainLooper();
        // getCurrentUser is read only after the idle, once the sign-up has settled.
        String me = auth.getCurrentUser().getUid();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/group/join?id=group_jn_public"));
        JoinGroupActivity screen = Robolectric.buildActivity(JoinGroupActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        TextView join = screen.findViewById(screen.getResources().getIdentifier("btnPrimaryJoinAction", "id", screen.getPackageName()));
        assertEquals("Join Group 👥", join.getText().toString());
        join.performClick();
        ShadowLooper.idleMainLooper();

        DocumentSnapshot after = db.collection("conversations").document("group_jn_public").get().getResult();
        assertTrue(((List<?>) after.get("memberIds")).contains(me));
        assertEquals("member", ((Map<?, ?>) after.get("memberRoles")).get(me));
        assertEquals(false, after.getBoolean("lastMessageIsEncrypted")); // the plain join line reads as it is
        // getNextStartedActivity pops the intent the screen started, so the chat screen must have
        // been launched as part of the join.
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        auth.signOut();
    }
}
