/*
 * Tests what the chat offers when a bubble is long-pressed, how a shared post bubble opens, and
 * how a quoted reply is labelled. Each test seeds messages in Firestore, opens ChatActivity on
 * that conversation and works through its views. longPress finds a bubble by its exact text with
 * find, retrying while the list is built on the chat's executor, long-presses it and returns the
 * newest dialog. message timestamps its messages a minute ago plus the at argument in
 * milliseconds, so seeded messages sort by at.
 */
package com.belrotro.sangfy.chat;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Long-press options on chat bubbles: reply, edit and delete for my own message; no delete for the peer's. A tapped shared post opens; its note shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageOptionsTest {

    /**
     * The steps run in order: mine is edited, then deleted under its new text, and the peer's
     * message is then replied to.
     */
    @Test
    public void replyEditAndDeleteOwnOnly() throws InterruptedException {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("mo-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("mo-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user("Peer Moti", "mo_peer_moti"));
        db.collection("users").document(me).set(user("Me Mona", "mo_me_mona"));
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;
        // mo1 (peer, at 1000) is stored 59 s ago and mo2 (me, at 2000) 58 s ago, so mo1 comes
        // first.
        db.collection("conversations").document(cid).collection("messages").document("mo1").set(message("mo1", peer, "Peer says hi", 1000));
        db.collection("conversations").document(cid).collection("messages").document("mo2").set(message("mo2", me, "Mine to fix", 2000));
        idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer)
                .putExtra("user_name", "Peer Moti").putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();

        // My message: edit, then delete.
        Dialog options = longPress(chat, "Mine to fix");
        // Edit opens its own dialog, read as the latest one after idle.
        options.findViewById(R.id.optionEdit).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etEditChatMessageInput)).setText("Mine, fixed");
        edit.findViewById(R.id.btnSaveEditChatMessage).performClick();
        idle();
        // Only the isEdited flag is checked here; the new text is checked when longPress finds the
        // bubble by it.
        DocumentSnapshot mo2 = get(db, cid, "mo2");
        assertTrue(mo2.getBoolean("isEdited"));

        // The bubble now shows the edited text, so it is looked up by "Mine, fixed".
        options = longPress(chat, "Mine, fixed");
        options.findViewById(R.id.optionDelete).performClick();
        idle();
        // Delete asks for confirmation first; the document goes only after the confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDeleteChatMessage).performClick();
        idle();
        assertFalse(get(db, cid, "mo2").exists());
        // Deleting mine leaves the peer's message in place.
        assertTrue(get(db, cid, "mo1").exists());

        // The peer's message offers reply but no delete; replying writes the quote into the next message.
        options = longPress(chat, "Peer says hi");
        // The delete option is hidden rather than absent, so its view is still found.
        assertEquals(View.GONE, options.findViewById(R.id.optionDelete).getVisibility());
        options.findViewById(R.id.optionReply).performClick();
        idle();
        // Reply fills the banner above the input with the quoted text.
        assertEquals("Peer says hi", ((TextView) chat.findViewById(R.id.txtReplyingToText)).getText().toString());
        ((EditText) chat.findViewById(R.id.etMessageInput)).setText("Hi back");
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();
        Task<com.google.firebase.firestore.QuerySnapshot> all = db.collection("conversations").document(cid)
                .collection("messages").whereEqualTo("replyToMessageId", "mo1").get();
        idle();
        assertEquals(1, all.getResult().getDocuments().size());

        auth.signOut();
        idle();
    }

    @Test
    public void sharedPostBubbleOpensThePost() throws InterruptedException {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("mo-sp-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("mo-sp-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        // No profile documents are written in this test, and the intent below passes no name or
        // avatar extras.
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;
        Map<String, Object> shared = message("mo3", peer, "Look at this", 1000);
        // The message is turned into a shared post; its text "Look at this" is the note shown with
        // the post.
        shared.put("type", "shared_post");
        shared.put("sharedPostId", "mo_post");
        db.collection("conversations").document(cid).collection("messages").document("mo3").set(shared);
        idle();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer).putExtra("is_group", false)).setup().get();
        View post = null;
        // Polls up to 50 × 100 ms until the shared post view is in the list.
        for (int i = 0; i < 50 && post == null; i++) {
            Thread.sleep(100);
            idle();
            post = chat.findViewById(R.id.rvChatMessages).findViewById(R.id.layoutMsgSharedPost);
        }
        // The note the sender wrote in the share sheet shows with the post.
        assertEquals(post.getParent(), find(chat.findViewById(R.id.rvChatMessages), "Look at this"));
        // Clicking the post starts an activity, which Robolectric records rather than launching.
        post.performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(com.belrotro.sangfy.ui.home.PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The post id goes to PostDetailActivity in the post_id extra.
        assertEquals("mo_post", opened.getStringExtra("post_id"));
        auth.signOut();
        idle();
    }

    /** The peer's reply quoting her own message names her in the quote, not "You". */
    @Test
    public void peerQuotingHerselfIsNamed() throws InterruptedException {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Only me gets an account; the peer is the plain id "mo-q-peer".
        auth.createUserWithEmailAndPassword("mo-q-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        // Same ordering rule as cid elsewhere, with the peer id as a literal.
        String cid = me.compareTo("mo-q-peer") < 0 ? me + "_mo-q-peer" : "mo-q-peer_" + me;
        Map<String, Object> reply = message("mo5", "mo-q-peer", "As I said", 1000);
        reply.put("senderName", "Peer Qadi");
        reply.put("replyToMessageId", "mo4");
        // The stored quote name is "You", as written from the sender's side; the bubble must show
        // the reply's senderName instead.
        reply.put("replyToSenderName", "You");
        reply.put("replyToText", "Lunch at one");
        db.collection("conversations").document(cid).collection("messages").document("mo5").set(reply);
        idle();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", "mo-q-peer").putExtra("is_group", false)).setup().get();
        View bubble = null;
        for (int i = 0; i < 50 && bubble == null; i++) {
            Thread.sleep(100);
            idle();
            bubble = find(chat.findViewById(R.id.rvChatMessages), "As I said");
        }
        // The quote label must read the peer's name, not the stored "You".
        assertEquals("Peer Qadi", ((TextView) bubble.findViewById(R.id.txtMsgReplyName)).getText().toString());
        auth.signOut();
        idle();
    }

    /** Long-presses the bubble that shows the text and returns the options dialog. */
    private static Dialog longPress(ChatActivity chat, String text) throws InterruptedException {
        // The list is rebuilt on the chat's executor, so the row may take a moment to show.
        View bubble = find(chat.findViewById(R.id.rvChatMessages), text);
        // Up to 50 × 100 ms of retries, idling the main looper each time.
        for (int i = 0; i < 50 && bubble == null; i++) {
            Thread.sleep(100);
            idle();
            bubble = find(chat.findViewById(R.id.rvChatMessages), text);
        }
        // On failure the message lists every bubble text found, to show what the list held.
        if (bubble == null) throw new AssertionError(texts(chat.findViewById(R.id.rvChatMessages)));
        bubble.performLongClick();
        idle();
        // The options dialog is the newest one after the long press and an idle.
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(View v) {
        // Builds one string of every txtMsgText, each followed by "|"; two bubbles "a" and "b"
        // give "a|b|".
        String out = v.getId() == R.id.txtMsgText ? ((TextView) v).getText() + "|" : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out += texts(((ViewGroup) v).getChildAt(i));
        return out;
    }

    private static View find(View v, String text) {
        // Only layoutMsgBubble views are matched, and only when their txtMsgText equals the text
        // exactly, so the bubble itself is returned, not the TextView.
        if (v.getId() == R.id.layoutMsgBubble) {
            TextView t = v.findViewById(R.id.txtMsgText);
            if (t != null && text.equals(t.getText().toString())) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DocumentSnapshot get(FirebaseFirestore db, String cid, String id) {
        Task<DocumentSnapshot> t = db.collection("conversations").document(cid).collection("messages").document(id).get();
        idle();
        // getResult needs the Task complete, so the main looper is idled first.
        return t.getResult();
    }

    private static Map<String, Object> message(String id, String sender, String text, long at) {
        Map<String, Object> m = new HashMap<>();
        m.put("messageId", id);
        m.put("senderId", sender);
        m.put("type", "text");
        m.put("text", text);
        m.put("viewMode", "permanent");
        m.put("isDeleted", false);
        // Times are now minus 60,000 ms plus at; for example at = 1000 gives 59 seconds ago.
        m.put("createdAtMillis", System.currentTimeMillis() - 60000 + at);
        m.put("createdAt", new com.google.firebase.Timestamp(new java.util.Date(System.currentTimeMillis() - 60000 + at)));
        return m;
    }

    private static Map<String, Object> user(String name, String username) {
        // Profile fields that mark the account as complete.
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    private static void idle() {
        // Ten 100 ms steps of the paused main looper, one second in all.
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
