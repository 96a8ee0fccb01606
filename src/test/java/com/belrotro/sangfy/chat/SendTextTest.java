package com.belrotro.sangfy.chat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import unnamed.BooleanCallback;
import unnamed.SecureMessenger;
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
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A typed text sent from the chat screen is stored encrypted and shows as the text to the recipient. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendTextTest {

    @Test
    public void typedTextIsSentToTheConversation() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("st-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        SecureMessenger.getInstance().loadKeyPairAsync(RuntimeEnvironment.getApplication(), peer);
        idle();
        auth.createUserWithEmailAndPassword("st-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        SecureMessenger.getInstance().loadKeyPairAsync(RuntimeEnvironment.getApplication(), me);
        db.collection("users").document(peer).set(user("Peer Pari", "st_peer_pari"));
        db.collection("users").document(me).set(user("Me Mani", "st_me_mani"));
        idle();
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;

        ChatActivity chat = open(cid, peer, "Peer Pari");
        idle();
        EditText input = chat.findViewById(R.id.etMessageInput);
        input.setText("Hello from the test");
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();

        assertEquals("", input.getText().toString());
        com.google.android.gms.tasks.Task<QuerySnapshot> t =
                db.collection("conversations").document(cid).collection("messages").get();
        idle();
        List<DocumentSnapshot> docs = t.getResult().getDocuments();
        assertEquals(1, docs.size());
        assertEquals(me, docs.get(0).getString("senderId"));
        assertTrue(docs.get(0).getBoolean("isEncrypted"));
        assertNotEquals("Hello from the test", docs.get(0).getString("text"));
        chat.markConversationRead(); // the sender back in the chat (onResume) zeroes the shared counter
        assertEquals(1, ChatActivity.unreadCountFor(conversation(db, cid), peer)); // the peer's row badge

        // The recipient reads on another device: nothing of the sender's in-memory chat cache.
        BooleanCallback.getInstance().saveMessages(chat, cid, new java.util.ArrayList<>());
        auth.signOut();
        auth.signInWithEmailAndPassword("st-peer@example.com", "Secret#123");
        idle();
        ChatActivity peerChat = open(cid, me, "Me Mani");
        idle();
        TextView shown = peerChat.findViewById(R.id.txtMsgText);
        assertEquals("Hello from the test", shown.getText().toString());
        assertEquals(0, ChatActivity.unreadCountFor(conversation(db, cid), peer));
    }

    /** A first text to someone I follow who doesn't follow me back lands in her requests. */
    @Test
    public void textToSomeoneWhoDoesNotFollowBackIsARequest() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("st-private@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("st-fan@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user("Private Pia", "st_private_pia"));
        db.collection("users").document(me).set(user("Fan Faiz", "st_fan_faiz"));
        db.collection("users").document(me).collection("following").document(peer).set(new HashMap<>());
        idle();
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;

        ChatActivity chat = open(cid, peer, "Private Pia");
        idle();
        ((EditText) chat.findViewById(R.id.etMessageInput)).setText("Hello Pia");
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();

        DocumentSnapshot c = conversation(db, cid);
        assertEquals(true, c.getBoolean("isRequest"));
        assertEquals("pending", c.getString("requestStatus"));
        assertEquals(peer, c.getString("requestReceiverId"));
    }

    /** Opens the chat with the extras the conversation list passes for a direct chat. */
    private static ChatActivity open(String cid, String other, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", other)
                .putExtra("user_name", name).putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    private static DocumentSnapshot conversation(FirebaseFirestore db, String cid) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("conversations").document(cid).get();
        idle();
        return t.getResult();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
