/*
 * Drives a group video call end to end with the main looper paused. Two accounts are created, a
 * group conversation with both as members is seeded, and the group chat's video button is clicked.
 * The test checks the started call intent, the room document, the member's ringing document and
 * the conversation fields written at call start. It then builds the call screen from that same
 * intent and ends the call. Each asynchronous Firebase step is followed by idle(), and doc()
 * drives the looper before it reads a result.
 */
package com.belrotro.sangfy.calls;

import android.content.Intent;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video call started in a group chat rings every member, marks the group's active call and, ended, logs its summary. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupCallTest {

    @Test
    public void groupVideoCallRingsMembersAndLogsSummary() {
        // Creating an account also signs it in, so the member's uid must be captured before the
        // second account replaces it as the current user.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("gc-member@example.com", "Secret#123");
        idle();
        String member = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("gc-host@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> u = new HashMap<>();
        u.put("displayName", "Gia Host"); u.put("username", "gc_host"); u.put("isProfileComplete", true);
        db.collection("users").document(me).set(u);
        String cid = "group_gc_1";
        Map<String, Object> g = new HashMap<>();
        g.put("conversationId", cid); g.put("type", "group"); g.put("isGroup", true);
        g.put("groupName", "Gc Crew"); g.put("memberIds", Arrays.asList(me, member)); g.put("adminIds", Arrays.asList(me));
        g.put("lastMessageSenderName", "Gc Member"); g.put("lastMessageIsEncrypted", true); // the member's encrypted text
        db.collection("conversations").document(cid).set(g);
        for (String m : Arrays.asList(me, member)) {
            Map<String, Object> row = new HashMap<>();
            row.put("userId", m); row.put("role", m.equals(me) ? "admin" : "member");
            db.collection("conversations").document(cid).collection("members").document(m).set(row);
        }
        idle();
        // Granted before the chat is built, so they are already held when the video button is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.POST_NOTIFICATIONS);

        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("is_group", true).putExtra("user_name", "Gc Crew");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        idle();
        chat.findViewById(R.id.btnVideoCall).performClick();
        idle();
        // The intent is taken from the chat's own shadow queue, and reading it removes it from
        // that queue.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the group chat opens the call screen", open);
        assertEquals(CallActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("is_group", false));
        assertEquals("video", open.getStringExtra("call_type"));
        String callId = open.getStringExtra("call_id");
        DocumentSnapshot room = doc(db.collection("calls").document(callId));
        assertEquals("ringing", room.getString("status"));
        assertEquals("video", room.getString("callType"));
        // The member's own ringing document is keyed by the room id, an underscore and the
        // member's uid; room "c1" and member "u2" give "c1_u2".
        assertEquals("ringing", doc(db.collection("calls").document(callId + "_" + member)).getString("status"));
        DocumentSnapshot conv = doc(db.collection("conversations").document(cid));
        assertEquals(callId, conv.getString("activeCallId"));
        assertEquals("Ongoing Group video call", conv.getString("lastMessage"));
        // The conversation was seeded with an encrypted preview, and the call announcement
        // replaces it with plain text, so the flag reads false.
        assertEquals(false, conv.getBoolean("lastMessageIsEncrypted"));
        // The caller's account has no display name, so the code names the caller "Sangfy User".
        assertEquals("Sangfy User", conv.getString("lastMessageSenderName"));

        // Marking the preview encrypted again lets the later assertion show that ending the call
        // also writes a plain preview.
        db.collection("conversations").document(cid).update("lastMessageIsEncrypted", true); // a member's text during the call
        // Built from the exact intent the chat started, so it carries the same call_id, is_group
        // and call_type extras.
        CallActivity call = Robolectric.buildActivity(CallActivity.class, open).setup().get();
        idle();
        call.findViewById(R.id.btnEndCall).performClick();
        idle();
        // The hang-up logs the call in the group's messages under a fixed id made of msg_call_
        // plus the room id.
        assertEquals("Missed group video call", doc(db.collection("conversations").document(cid)
                .collection("messages").document("msg_call_" + callId)).getString("text"));
        assertEquals(false, doc(db.collection("conversations").document(cid)).getBoolean("lastMessageIsEncrypted"));
        // getString returns null whether activeCallId was deleted or set to null, so either
        // outcome passes.
        assertNull(doc(db.collection("conversations").document(cid)).getString("activeCallId"));
        auth.signOut();
    }

    /**
     * Starts the read, idles so the task completes, then returns its result; getResult throws if
     * the task has not finished or has failed.
     */
    private static DocumentSnapshot doc(DocumentReference ref) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = ref.get();
        idle();
        return t.getResult();
    }

    /**
     * In PAUSED mode, posted work runs only when the looper is advanced; ten 100 ms steps move the
     * clock one second and run everything due by then.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
