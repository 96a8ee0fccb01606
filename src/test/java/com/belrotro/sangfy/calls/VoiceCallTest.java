/*
 * Follows a one-to-one audio call started from the chat screen. Clicking the audio button must
 * start CallActivity, and building that screen writes the calls document as calling, with the
 * signed-in user as caller. Ending the unanswered call then marks it missed and adds a call-type
 * message to the conversation. The callee account is made first and the caller second, so the
 * caller is signed in; both user documents and an Agora config are seeded before the chat opens.
 * next() and doc() wrap the shadow intent queues and Firestore reads, and each drives the paused
 * looper.
 */
package com.belrotro.sangfy.calls;

import android.app.Activity;
import android.content.Intent;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voice call started from a chat writes its calls document as calling; hung up unanswered it is marked missed and logged in the chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceCallTest {

    @Test
    public void voiceCallFromChatIsWrittenAndEnded() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("vc-callee@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("vc-caller@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> agora = new HashMap<>();
        agora.put("appId", "0123456789abcdef0123456789abcdef");
        agora.put("appCertificate", "fedcba9876543210fedcba9876543210");
        db.collection("app_config").document("agora").set(agora);
        db.collection("users").document(me).set(user("Vic Caller", "vc_caller"));
        db.collection("users").document(peer).set(user("Cal Lee", "vc_callee"));
        idle();
        // The one-to-one conversation id joins both uids with an underscore, smaller string first,
        // so both sides derive the same id; uids "b9" and "a3" give "a3_b9".
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;

        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer).putExtra("user_name", "Cal Lee");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        idle();
        chat.findViewById(R.id.btnAudioCall).performClick();
        idle();
        Intent callIntent = next(chat);
        assertNotNull("the chat opens the call screen", callIntent);
        assertEquals(CallActivity.class.getName(), callIntent.getComponent().getClassName());
        String callId = callIntent.getStringExtra("call_id");

        // Permissions are granted only after the chat has started the call intent and before
        // CallActivity is built from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.POST_NOTIFICATIONS);
        CallActivity call = Robolectric.buildActivity(CallActivity.class, callIntent).setup().get();
        idle();
        // The calls document is read only after CallActivity setup has been idled, and the test
        // expects it to exist at that point.
        DocumentSnapshot started = doc(db.collection("calls").document(callId));
        assertTrue(started.exists());
        assertEquals(me, started.getString("callerId"));
        assertEquals(peer, started.getString("receiverId"));
        assertEquals("calling", started.getString("status"));

        call.findViewById(R.id.btnEndCall).performClick();
        idle();
        // Nobody answered, so the caller's hang-up records a missed call.
        assertEquals("missed", doc(db.collection("calls").document(callId)).getString("status"));
        // All messages in the conversation are fetched, because the call log is found by its type
        // rather than by a known document id.
        com.google.android.gms.tasks.Task<QuerySnapshot> msgs = db.collection("conversations").document(cid)
                .collection("messages").get();
        idle();
        boolean logged = false;
        // The |= keeps the flag true once any message has type call; putting the literal first
        // avoids a null check for messages without a type.
        for (DocumentSnapshot m : msgs.getResult().getDocuments()) logged |= "call".equals(m.getString("type"));
        assertTrue("the call is logged in the chat", logged);
    }

    /**
     * Builds the user document seeded for each account, with the profile marked complete.
     */
    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("displayName", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    /**
     * Takes the activity's next started intent, falling back to the application's queue when the
     * activity's is empty.
     */
    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Idles after get() so the task is complete when getResult is called.
     */
    private static DocumentSnapshot doc(com.google.firebase.firestore.DocumentReference ref) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = ref.get();
        idle();
        return t.getResult();
    }

    /**
     * Ten 100 ms idles advance the paused main looper one second.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
