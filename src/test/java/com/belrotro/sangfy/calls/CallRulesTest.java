/*
 * Checks how call documents in the calls collection change status as CallActivity, on the caller's
 * side, and IncomingCallActivity, on the callee's side, react to timers, Firestore updates and
 * permission answers. Each test makes its users with users(), writes call documents with calling()
 * or directly to play the other side, opens a screen with caller() or ringing(), and advances the
 * paused main looper, using whole seconds to cross the ring timeout without waiting. Group calls
 * use a room document plus one entry per member, whose id is the room id, an underscore and the
 * member's uid, and the tests check which of the two a change reaches. status() and doc() read a
 * call document back after an idle.
 */
package com.belrotro.sangfy.calls;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules a call's status rests on: ring timeouts, a decline, and the microphone and camera permissions. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallRulesTest {
    /**
     * One Firestore instance shared by the helpers and by the tests' direct writes.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void signOut() {
        // Every test leaves a user signed in through users(); signing out here keeps that session
        // out of the next test.
        FirebaseAuth.getInstance().signOut();
    }

    /** Unanswered for 30 s, the caller's call ends as missed, not ended, and the chat says so. */
    @Test
    public void callerRingTimeoutIsMissed() {
        String[] ids = users("cr-ring");
        grant(Manifest.permission.RECORD_AUDIO);
        CallActivity call = caller("call_cr_ring", ids[0], "audio");
        assertEquals("calling", status("call_cr_ring"));
        // caller() idles 1 s and status() another 1 s, so 27 s more puts the screen at 29 s, still
        // ringing, and 2 s more puts it at 31 s, past the 30 s timeout.
        ShadowLooper.idleMainLooper(27, TimeUnit.SECONDS);
        assertFalse(call.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());
        assertEquals("missed", status("call_cr_ring"));
        // The conversation id is the two uids in lexicographic order joined by an underscore.
        String cid = ids[0].compareTo(ids[1]) < 0 ? ids[0] + "_" + ids[1] : ids[1] + "_" + ids[0];
        com.google.android.gms.tasks.Task<DocumentSnapshot> c = db.collection("conversations").document(cid).get();
        idle();
        // The missed call is written to the chat with its type and no duration.
        assertEquals("Missed audio call", c.getResult().getString("lastMessage"));
    }

    /** The ringing screen gives up after 30 s and marks the call missed. */
    @Test
    public void incomingRingTimeoutIsMissed() {
        String[] ids = users("cr-inring");
        // The peer calls the signed-in user, and the ringing screen opens for that call as a
        // direct one.
        calling("call_cr_inring", ids[0], ids[1]);
        IncomingCallActivity in = ringing("call_cr_inring", ids[0], false);
        // The 1 s idle in ringing() plus 31 s puts the screen at 32 s, past the timeout.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(in.isFinishing());
        assertEquals("missed", status("call_cr_inring"));
    }

    /** The caller giving up closes a direct call's ringing screen. */
    @Test
    public void callerHangUpStopsRinging() {
        String[] ids = users("cr-gone");
        calling("call_cr_gone", ids[0], ids[1]);
        IncomingCallActivity in = ringing("call_cr_gone", ids[0], false);
        assertFalse(in.isFinishing());
        Map<String, Object> gone = new HashMap<>();
        gone.put("status", "missed");
        // The room's status is changed from outside, as the caller's side would change it; the
        // ringing screen must close with no click.
        db.collection("calls").document("call_cr_gone").update(gone);
        idle();
        assertTrue(in.isFinishing());
    }

    /** Declining a group call leaves the room ringing for the others and stops only this member's entry. */
    @Test
    public void declineOfGroupCallKeepsItRinging() {
        String[] ids = users("cr-grp");
        calling("call_grp_cr_1", ids[0], ids[1]);
        IncomingCallActivity in = ringing("call_grp_cr_1", ids[0], true);
        // The member entry checked below is addressed as the room id, an underscore and the
        // member's uid; the decline must leave it rejected while the room keeps calling.
        in.findViewById(R.id.btnDeclineCall).performClick();
        idle();
        assertTrue(in.isFinishing());
        assertEquals("calling", status("call_grp_cr_1"));
        assertEquals("rejected", status("call_grp_cr_1_" + ids[1]));
    }

    /** A group room ended before this member answered closes the ringing screen and marks the member's entry missed. */
    @Test
    public void endedGroupRoomMarksMemberMissed() {
        String[] ids = users("cr-grpend");
        // Here the receiver is a group id rather than a user, and the member's entry is written as
        // ringing before the screen opens.
        calling("call_grp_cr_end", ids[0], "group_cr_end");
        Map<String, Object> entry = new HashMap<>();
        entry.put("callId", "call_grp_cr_end"); entry.put("receiverId", ids[1]); entry.put("status", "ringing");
        db.collection("calls").document("call_grp_cr_end_" + ids[1]).set(entry);
        IncomingCallActivity in = ringing("call_grp_cr_end", ids[0], true);
        Map<String, Object> gone = new HashMap<>();
        gone.put("status", "missed");
        // Ending the room with missed from outside must close the screen and carry missed over to
        // this member's entry.
        db.collection("calls").document("call_grp_cr_end").update(gone);
        idle();
        assertTrue(in.isFinishing());
        assertEquals("missed", status("call_grp_cr_end_" + ids[1]));
    }

    /** A group member's entry rings for the room; another member answering keeps it ringing; the timeout marks only this member missed. */
    @Test
    public void groupMemberRingsForTheRoom() {
        String[] ids = users("cr-room");
        Map<String, Object> u = new HashMap<>();
        u.put("displayName", "Room Member"); u.put("username", "cr_room_me"); u.put("isProfileComplete", true);
        // A profile for the signed-in member, written before MainActivity opens.
        db.collection("users").document(ids[1]).set(u);
        String room = "call_grp_cr_room_1";
        calling(room, ids[0], "group_cr_room");
        Map<String, Object> entry = new HashMap<>();
        entry.put("callId", room); entry.put("callerId", ids[0]); entry.put("receiverId", ids[1]);
        entry.put("callType", "audio"); entry.put("status", "ringing"); entry.put("isGroup", true);
        // The entry names the room as callId and this member as receiverId, with isGroup set;
        // MainActivity is expected to start IncomingCallActivity for it.
        db.collection("calls").document(room + "_" + ids[1]).set(entry);
        idle();
        com.belrotro.sangfy.MainActivity main = Robolectric.buildActivity(com.belrotro.sangfy.MainActivity.class).setup().get();
        idle();
        Intent ring = null;
        // Up to 30 tries: an intent for any other screen is skipped without waiting, and an empty
        // queue idles 1 s before the next try.
        for (int i = 0; i < 30 && ring == null; i++) {
            Intent n = shadowOf(main).getNextStartedActivity();
            if (n == null) { idle(); continue; }
            if (n.getComponent() != null && n.getComponent().getClassName().equals(IncomingCallActivity.class.getName())) ring = n;
        }
        // The ring intent carries the room's id, not the member entry's id.
        assertEquals(room, ring.getStringExtra("call_id"));
        // The ringing screen is built from that same intent, so it gets the extras MainActivity
        // set.
        IncomingCallActivity in = Robolectric.buildActivity(IncomingCallActivity.class, ring).setup().get();
        idle();
        Map<String, Object> answered = new HashMap<>();
        answered.put("status", "ongoing");
        // Another member answering sets the room to ongoing, and this member's screen must keep
        // ringing.
        db.collection("calls").document(room).update(answered);
        idle();
        assertFalse(in.isFinishing());
        // 1 s after setup, 1 s after the update, then 31 s: the timeout fires and marks only this
        // member's entry missed, while the room stays ongoing.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(in.isFinishing());
        assertEquals("missed", status(room + "_" + ids[1]));
        assertEquals("ongoing", status(room));
    }

    /** The callee's decline ends the caller's screen with a notice, and the call stays rejected. */
    @Test
    public void declineEndsCallerScreen() {
        String[] ids = users("cr-dec");
        grant(Manifest.permission.RECORD_AUDIO);
        CallActivity call = caller("call_cr_dec", ids[0], "audio");
        assertEquals("calling", status("call_cr_dec"));
        Map<String, Object> rejected = new HashMap<>();
        rejected.put("status", "rejected");
        // The callee's decline is played by writing rejected to the call document; the caller's
        // screen must close and leave that status as it is.
        db.collection("calls").document("call_cr_dec").update(rejected);
        idle();
        assertTrue(call.isFinishing());
        assertEquals("Call declined", ShadowToast.getTextOfLatestToast());
        assertEquals("rejected", status("call_cr_dec"));
    }

    /** Call bubbles read the message as writeCallMessage wrote it: a decline as missed, a placeholder label as no duration. */
    @Test
    public void callBubblesShowDeclineAsMissedAndNoPlaceholder() {
        String[] ids = users("cr-bub");
        // Two call messages in one conversation, one rejected with the label Calling... and one
        // ended with the label Connecting....
        unnamed.CallManager.getInstance().writeCallMessage(ids[1], ids[0], "audio", "rejected", "Calling...");
        unnamed.CallManager.getInstance().writeCallMessage(ids[0], ids[1], "audio", "ended", "Connecting...");
        String cid = ids[0].compareTo(ids[1]) < 0 ? ids[0] + "_" + ids[1] : ids[1] + "_" + ids[0];
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.belrotro.sangfy.ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", ids[0]).putExtra("user_name", "Peer");
        // The list is taken right after setup, and the idle then lets the messages load into it
        // before its children are read.
        android.view.ViewGroup list = Robolectric.buildActivity(com.belrotro.sangfy.ChatActivity.class, i).setup().get().findViewById(R.id.rvChatMessages);
        idle();
        // A TreeSet drops repeated texts and sorts the rest; an upper-case M sorts before a
        // lower-case e, which gives [Missed call, ended].
        java.util.Set<String> infos = new java.util.TreeSet<>();
        for (int c = 0; c < list.getChildCount(); c++) infos.add(((android.widget.TextView) list.getChildAt(c).findViewById(R.id.txtMsgCallInfo)).getText().toString());
        assertEquals("[Missed call, ended]", infos.toString());
    }

    /** A video call whose camera is refused goes on as an audio call. */
    @Test
    public void cameraDeniedFallsBackToAudio() {
        String[] ids = users("cr-cam");
        grant(Manifest.permission.RECORD_AUDIO);
        // Camera denied, microphone granted: the video call must not join before the camera answer
        // arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CallActivity call = caller("call_cr_cam", ids[0], "video");
        assertFalse(call.joinStarted);
        // The permission answer is delivered by hand, with request code 101 and a denial for
        // CAMERA.
        call.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("audio", call.callType);
        assertEquals(View.VISIBLE, call.findViewById(R.id.layoutAudioOverlay).getVisibility());
        // The switch to audio must reach the call document as well as the screen.
        assertEquals("audio", doc("call_cr_cam").getString("callType"));
        assertFalse(call.viewRenderer.engine.videoEnabled);
        // Ending the call means the test leaves no call running.
        call.findViewById(R.id.btnEndCall).performClick();
        idle();
    }

    /** Without the microphone no call is made: a notice, and the screen closes. */
    @Test
    public void microphoneDeniedEndsCall() {
        String[] ids = users("cr-mic");
        // Microphone denied and no grant() call, so the Bluetooth and notification permissions are
        // not granted either.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        CallActivity call = caller("call_cr_mic", ids[0], "audio");
        call.onRequestPermissionsResult(101, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(call.isFinishing());
        // The screen closed without ever starting a join.
        assertFalse(call.joinStarted);
        assertEquals("Microphone permission is required for voice & video calls", ShadowToast.getTextOfLatestToast());
    }

    /** Two users; the second is signed in. Returns {peer, me}. */
    private String[] users(String tag) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(tag + "-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword(tag + "-me@example.com", "Secret#123");
        idle();
        Map<String, Object> agora = new HashMap<>();
        agora.put("appId", "0123456789abcdef0123456789abcdef");
        // Rewritten by every call with the same app id.
        db.collection("app_config").document("agora").set(agora);
        idle();
        return new String[]{peer, auth.getCurrentUser().getUid()};
    }

    /**
     * Adds BLUETOOTH_CONNECT and POST_NOTIFICATIONS to whatever permissions are passed in.
     */
    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Opens CallActivity as the caller to peer with the given id and type, then idles 1 s of
     * looper time before returning it.
     */
    private CallActivity caller(String callId, String peer, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                .putExtra("call_id", callId).putExtra("is_caller", true).putExtra("call_type", type)
                .putExtra("target_id", peer).putExtra("target_name", "Peer");
        CallActivity call = Robolectric.buildActivity(CallActivity.class, i).setup().get();
        idle();
        return call;
    }

    /**
     * Writes a calls document with status calling from one id to another, with to being either a
     * user id or a group id.
     */
    private void calling(String callId, String from, String to) {
        Map<String, Object> c = new HashMap<>();
        c.put("callId", callId); c.put("callerId", from); c.put("callerName", "Peer");
        c.put("receiverId", to); c.put("callType", "audio"); c.put("status", "calling");
        db.collection("calls").document(callId).set(c);
        idle();
    }

    /**
     * Opens IncomingCallActivity for an audio call from the given caller, with group passed as
     * is_group, then idles 1 s.
     */
    private IncomingCallActivity ringing(String callId, String from, boolean group) {
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), IncomingCallActivity.class)
                .putExtra("call_id", callId).putExtra("caller_id", from).putExtra("caller_name", "Peer")
                .putExtra("call_type", "audio").putExtra("is_group", group);
        IncomingCallActivity in = Robolectric.buildActivity(IncomingCallActivity.class, ring).setup().get();
        idle();
        return in;
    }

    /**
     * The idle between get and getResult is needed because getResult throws until the task is
     * complete.
     */
    private DocumentSnapshot doc(String id) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("calls").document(id).get();
        idle();
        return t.getResult();
    }

    /**
     * The call document's status field, or null when the field or the document is missing.
     */
    private String status(String id) {
        return doc(id).getString("status");
    }

    /**
     * Main looper only: 10 steps of 100 ms, 1 s of looper time, with no real-time wait.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
