/*
 * Drives ChatActivity under Robolectric with a paused main looper against Firebase Auth and
 * Firestore, then checks the documents the screen leaves behind. Most tests call signUp to create
 * two accounts with profile documents, which leaves the second one ("me") signed in, and build the
 * conversation id from both uids with cid. Reads go through doc, messages and exists: each starts
 * a Firestore call, pumps the main looper with idle, and only then takes the Task's result. Tests
 * that sign in also sign out at the end, so the next test starts with no user.
 */
package com.belrotro.sangfy.chat;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat's message rules: the disappearing timer, expiry, view-once removal, official chats and the header's placeholder avatar. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatRulesTest {

    @Test
    public void disappearingTimerFromTheMenuStampsNewMessages() {
        // signUp returns {me, peer}, and me is the account left signed in.
        String[] ids = signUp("cr-a");
        String me = ids[0], peer = ids[1], cid = cid(me, peer);
        // setup() runs the create, start and resume steps; the idle that follows lets the screen's
        // listeners and queued main-thread work finish before any view is touched.
        ChatActivity chat = open(cid, peer, "Peer Cara").setup().get();
        idle();
        // Each click opens a new dialog (menu, then the auto-delete sheet), so the latest dialog
        // is only read after idle has let it show.
        chat.findViewById(R.id.btnChatMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.itemMenuAutoDelete).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.optDisappearing24h).performClick();
        sheet.findViewById(R.id.btnApplyDisappearing).performClick();
        idle();
        // The 24-hour option stores 24 × 3600 = 86400 seconds on the conversation document, not on
        // any message.
        assertEquals(Long.valueOf(86400), doc(db().collection("conversations").document(cid).get()).getLong("disappearingDurationSeconds"));

        ((EditText) chat.findViewById(R.id.etMessageInput)).setText("Gone tomorrow");
        // before is taken ahead of the send, so the check below can bound autoDeleteAt between the
        // earliest and latest possible send times plus 86,400,000 ms.
        long before = System.currentTimeMillis();
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();
        // Only the one text has been sent, so the subcollection must hold exactly one document.
        List<DocumentSnapshot> sent = messages(cid);
        assertEquals(1, sent.size());
        long at = sent.get(0).getLong("autoDeleteAt");
        // For example, with before = 1,000 ms the stamp must be at least 86,401,000 and at most
        // the current time plus 86,400,000.
        assertTrue(at >= before + 86400000L && at <= System.currentTimeMillis() + 86400000L);
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    @Test
    public void expiredAndViewOnceMessagesAreRemovedForTheReader() throws InterruptedException {
        // The seeded messages below each cover one case: a past autoDeleteAt, the 24-hour window
        // on both sides, view-once from the peer (text and viewed image) and view-once sent by me.
        String[] ids = signUp("cr-b");
        String me = ids[0], peer = ids[1], cid = cid(me, peer);
        long now = System.currentTimeMillis();
        // This message is "permanent" but carries an autoDeleteAt one second in the past, so only
        // the timestamp can lead to its removal.
        put(cid, message("expired", peer, "text", "permanent", now - 5000, false).append("autoDeleteAt", now - 1000));
        // Created 25 hours ago (90,000,000 ms), past the 24-hour window; new24, one hour old, is
        // inside it and must stay.
        put(cid, message("old24", peer, "text", "24h", now - 25 * 3600_000L, false));
        put(cid, message("new24", peer, "text", "24h", now - 3600_000L, false));
        put(cid, message("onceText", peer, "text", "view_once", now - 4000, false));
        // A view-once image already marked viewed, expected to go as soon as the chat loads.
        put(cid, message("onceSeen", peer, "image", "view_once", now - 3000, true));
        // A view-once text whose sender is me, expected to survive the reader's visit.
        put(cid, message("onceMine", me, "text", "view_once", now - 2000, false));
        idle();

        // The controller is kept so the test can pause the screen later instead of leaving it
        // resumed.
        ActivityController<ChatActivity> c = open(cid, peer, "Peer Cara").setup();
        idle();
        // The list is built on the chat's executor, oldest first: wait for the last removal.
        for (int i = 0; i < 50 && exists(cid, "onceSeen"); i++) Thread.sleep(100);
        assertFalse(exists(cid, "expired"));
        assertFalse(exists(cid, "old24"));
        assertTrue(exists(cid, "new24"));
        assertFalse(exists(cid, "onceSeen"));
        // A view-once text stays while it is on screen and goes when the reader leaves; mine stays.
        assertTrue(exists(cid, "onceText"));
        // Pausing stands for the reader leaving the chat; the view-once text is expected to go
        // only after this step.
        c.pause();
        idle();
        assertFalse(exists(cid, "onceText"));
        assertTrue(exists(cid, "onceMine"));
        // The activity is stopped and destroyed before signing out, so it is not left running with
        // no user.
        c.stop().destroy();
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    @Test
    public void officialChatRefusesReplies() {
        String[] ids = signUp("cr-c");
        String me = ids[0], official = ids[1], cid = cid(me, official);
        // Both uids are ordinary accounts from signUp; the display name passed to open is what
        // differs from the other tests here.
        ChatActivity chat = open(cid, official, "SangfyOfficial").setup().get();
        idle();
        ((EditText) chat.findViewById(R.id.etMessageInput)).setText("Hello team");
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();
        // The refusal shows as a toast, read through Robolectric's toast shadow.
        assertEquals("Replies are disabled for official Sangfy accounts.", ShadowToast.getTextOfLatestToast());
        // Nothing is written to the messages subcollection when the send is refused.
        assertEquals(0, messages(cid).size());
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    /** Pronouns that only hold the letters of "her" (here "other") keep the male placeholder, in the avatar the Messages tab passes and in the chat's own choice. */
    @Test
    public void otherPronounsKeepTheMalePlaceholder() {
        String[] ids = signUp("cr-e");
        // The User model's own getAvatarUrl, computed from pronouns "other", is what goes in the
        // user_avatar extra below.
        com.belrotro.sangfy.models.User peer = new com.belrotro.sangfy.models.User();
        peer.setPronouns("other");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid(ids[0], ids[1])).putExtra("user_id", ids[1])
                .putExtra("user_name", "Peer Cara").putExtra("user_avatar", peer.getAvatarUrl())
                .putExtra("gender", "").putExtra("pronouns", "other").putExtra("is_group", false);
        // The intent is built here rather than with open, because open always passes empty
        // pronouns and avatar.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        // placeholderAvatarRes is read straight from the activity field, so the test checks the
        // screen's choice and not a drawn image.
        assertEquals(R.drawable.avatar_male, chat.placeholderAvatarRes);
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    /** Two new users (me, then peer); signed in as me at the end. */
    /** A plain preview (call log, group invite, shared post) after an encrypted text drops the encrypted flag, so the Messages row shows it, not "New message"; the shared post counts as unread for the peer. */
    @Test
    public void plainPreviewsAfterAnEncryptedTextAreNotDecrypted() {
        // Fixed ids with no sign-up; cid still orders them, so the id is "cr_pl_me_cr_pl_peer".
        String me = "cr_pl_me", peer = "cr_pl_peer", cid = cid(me, peer);
        com.belrotro.sangfy.models.User invitee = new com.belrotro.sangfy.models.User();
        invitee.setUid(peer);
        // Three writers that each store a plain preview on the same conversation: a missed audio
        // call, a group invite to "Crew", and a shared post sent to the peer.
        Runnable[] writers = {
                () -> unnamed.CallManager.getInstance().writeCallMessage(me, peer, "audio", "missed", ""),
                () -> unnamed.GroupInviteSender.sendInvite(db(), me, "Me Cyra", invitee, "group_cr_pl", "Crew", "", ""),
                () -> new unnamed.SharePostSuccessListener(cid, new unnamed.RecipientItem(null, cid, peer, "Peer Cara", "", "", false, false),
                        me, 1L, db(), "cr_pl_msg", new com.belrotro.sangfy.models.Post(), null, 0, null).onSuccess(null)};
        for (Runnable writer : writers) {
            // Before each writer the encrypted flag and an IV are merged back in, so every writer
            // must clear the flag itself; merge keeps fields written by the earlier writers.
            db().collection("conversations").document(cid).set(new Msg().append("lastMessageIsEncrypted", true)
                    .append("lastMessageIv", "aXZpdml2aXZpdml2"), com.google.firebase.firestore.SetOptions.merge());
            writer.run();
            // getBoolean returns a boxed Boolean, so it is compared with false as an object; a
            // missing field would give null and fail.
            assertEquals(false, doc(db().collection("conversations").document(cid).get()).getBoolean("lastMessageIsEncrypted"));
        }
        // The shared post counts for the peer's row badge (its per-user count merged as a map).
        assertEquals(1, ChatActivity.unreadCountFor(doc(db().collection("conversations").document(cid).get()), peer));
    }

    /**
     * The peer account is created first; creating the second account signs it in, which is why me
     * is the signed-in user afterwards.
     */
    private static String[] signUp(String tag) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(tag + "-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword(tag + "-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        // Usernames use the tag with dashes turned into underscores, so "cr-a" gives "cr_a_peer"
        // and "cr_a_me".
        db().collection("users").document(peer).set(user("Peer Cara", tag.replace('-', '_') + "_peer"));
        db().collection("users").document(me).set(user("Me Cyra", tag.replace('-', '_') + "_me"));
        idle();
        return new String[]{me, peer};
    }

    /**
     * Orders the uids so both sides get the same id; for example ("b", "a") and ("a", "b") both
     * give "a_b".
     */
    private static String cid(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    /**
     * Returns the controller without starting it, so each test picks the lifecycle steps it needs.
     */
    private static ActivityController<ChatActivity> open(String cid, String other, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", other)
                .putExtra("user_name", name).putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        return Robolectric.buildActivity(ChatActivity.class, intent);
    }

    private static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    private static void put(String cid, Msg m) {
        // The document id is taken from the map's own messageId, so the stored id and field always
        // match.
        db().collection("conversations").document(cid).collection("messages").document((String) m.get("messageId")).set(m);
    }

    private static boolean exists(String cid, String id) {
        // A missing document still yields a snapshot, whose exists() is false, so this does not
        // throw for deleted messages.
        return doc(db().collection("conversations").document(cid).collection("messages").document(id).get()).exists();
    }

    private static List<DocumentSnapshot> messages(String cid) {
        Task<QuerySnapshot> t = db().collection("conversations").document(cid).collection("messages").get();
        idle();
        // getResult throws if the Task has not completed, which is why idle runs first.
        return t.getResult().getDocuments();
    }

    private static DocumentSnapshot doc(Task<DocumentSnapshot> t) {
        idle();
        return t.getResult();
    }

    /**
     * A HashMap whose append returns the map itself, so a message can be built in one chained
     * expression.
     */
    private static final class Msg extends HashMap<String, Object> {
        Msg append(String k, Object v) {
            put(k, v);
            return this;
        }
    }

    /**
     * Text messages get "Text " + id as body and no mediaUrl; other types get an empty body and a
     * mediaUrl on a local address named after the id.
     */
    private static Msg message(String id, String sender, String type, String viewMode, long at, boolean viewed) {
        return new Msg().append("messageId", id).append("senderId", sender).append("type", type)
                .append("text", type.equals("text") ? "Text " + id : "").append("viewMode", viewMode)
                .append("mediaUrl", type.equals("text") ? null : "http://127.0.0.1:9/" + id + ".jpg")
                .append("isViewed", viewed).append("isDeleted", false)
                .append("createdAtMillis", at).append("createdAt", new Timestamp(new Date(at)));
    }

    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    private static void idle() {
        // Each call advances the paused main looper ten times by 100 ms, one second of looper time
        // in all.
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
