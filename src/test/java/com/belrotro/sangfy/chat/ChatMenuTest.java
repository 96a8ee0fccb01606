/*
 * Walks one chat through a sequence of actions, each depending on the state the previous one left.
 * A pending message request from the peer, with one text message, is seeded, and accepting it from
 * the banner clears the request flags. From the menu, mute then sets a local preference and a
 * mutedBy entry, and clear empties the messages and writes a plain preview. Report then stores a
 * reports document, and delete removes the conversation and finishes the screen. menu, positive
 * and conversation wrap the dialog clicks and Firestore reads, and each idles the paused looper.
 */
package com.belrotro.sangfy.chat;

import android.app.Dialog;
import android.content.Intent;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A message request accepted from its banner, then the chat menu's mute, clear (the preview then reads plain), report and delete. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatMenuTest {

    @Test
    public void acceptRequestThenMuteClearAndDelete() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("cm-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("cm-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user("Peer Chandu", "cm_peer_chandu"));
        db.collection("users").document(me).set(user("Me Chitra", "cm_me_chitra"));
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;
        // The peer, whom I don't follow, wrote first: a pending request to me.
        Map<String, Object> conv = new HashMap<>();
        conv.put("memberIds", Arrays.asList(me, peer));
        conv.put("isRequest", true);
        conv.put("requestSenderId", peer);
        conv.put("requestReceiverId", me);
        conv.put("requestStatus", "pending");
        conv.put("lastMessage", "Hello there");
        // The preview starts encrypted so that the clear step can show it is rewritten as plain
        // text.
        conv.put("lastMessageIsEncrypted", true);
        db.collection("conversations").document(cid).set(conv);
        Map<String, Object> m = new HashMap<>();
        m.put("messageId", "cm1");
        m.put("senderId", peer);
        m.put("type", "text");
        m.put("text", "Hello there");
        // The message is dated one second in the past, both as millis and as a Timestamp.
        m.put("createdAtMillis", System.currentTimeMillis() - 1000);
        m.put("createdAt", new Timestamp(new Date(System.currentTimeMillis() - 1000)));
        db.collection("conversations").document(cid).collection("messages").document("cm1").set(m);
        idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer)
                .putExtra("user_name", "Peer Chandu").putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false)
                .putExtra("is_request", true);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();

        chat.findViewById(R.id.btnAcceptRequest).performClick();
        idle();
        assertEquals("Message Request Accepted! 🎉", ShadowToast.getTextOfLatestToast());
        DocumentSnapshot c = conversation(db, cid);
        // getBoolean returns a Boolean, so a missing field gives null and fails this check instead
        // of passing it.
        assertEquals(false, c.getBoolean("isRequest"));
        assertEquals("accepted", c.getString("requestStatus"));

        menu(chat, R.id.itemMenuMuteNotifications);
        // Mute is recorded in two places: a local flag keyed muted_ plus the conversation id, and
        // the user's entry in the conversation's mutedBy map.
        assertTrue(chat.getSharedPreferences("sangfy_chat_settings", 0).getBoolean("muted_" + cid, false));
        // mutedBy is read as a map from uid to flag, and the cast lets the test look up the
        // signed-in uid.
        assertEquals(true, ((Map<?, ?>) conversation(db, cid).get("mutedBy")).get(me));

        menu(chat, R.id.itemMenuClearChat);
        // Clearing asks for confirmation, which is answered with the dialog's positive button.
        positive();
        Task<QuerySnapshot> left = db.collection("conversations").document(cid).collection("messages").get();
        idle();
        assertEquals(0, left.getResult().size());
        assertEquals("Chat history cleared", conversation(db, cid).getString("lastMessage"));
        assertEquals(false, conversation(db, cid).getBoolean("lastMessageIsEncrypted"));

        menu(chat, R.id.itemMenuReportUser);
        android.widget.RadioGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.rgReportReasons);
        ((android.widget.RadioButton) reasons.getChildAt(2)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmitReport).performClick();
        idle();
        // Reports are looked up by reported user, and the first match is read.
        Task<QuerySnapshot> reports = db.collection("reports").whereEqualTo("reportedUserId", peer).get();
        idle();
        DocumentSnapshot report = reports.getResult().getDocuments().get(0);
        assertEquals("user", report.getString("targetType"));
        assertEquals(me, report.getString("reporterId"));
        assertEquals("Hate speech or harassment", report.getString("reason"));

        menu(chat, R.id.itemMenuDeleteConversation);
        positive();
        // Deletion was confirmed through the positive button, so the document read now reports
        // that it no longer exists.
        assertFalse(conversation(db, cid).exists());
        assertTrue(chat.isFinishing());
        auth.signOut();
        idle();
    }

    /**
     * Opens the chat menu dialog and clicks one of its items; if that item opens its own dialog,
     * that dialog becomes the latest.
     */
    private static void menu(ChatActivity chat, int item) {
        chat.findViewById(R.id.btnChatMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    /**
     * Clicks the positive button of the newest dialog, which may be an AppCompat or a framework
     * AlertDialog. The two types share no getButton method, so each is cast separately.
     */
    private static void positive() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    /**
     * Reads the conversation after idling, so getResult sees a finished task.
     */
    private static DocumentSnapshot conversation(FirebaseFirestore db, String cid) {
        Task<DocumentSnapshot> t = db.collection("conversations").document(cid).get();
        idle();
        return t.getResult();
    }

    /**
     * Builds the user document with a name, a username and a completed-profile flag.
     */
    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    /**
     * Ten 100 ms idles move the paused main looper one second.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
