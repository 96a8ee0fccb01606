package com.belrotro.sangfy.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import unnamed.BlockManager;
import unnamed.ResultCallback3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * After the peer blocks me, a text typed in our chat is refused and nothing is written; after I
 * block the peer from the chat menu, my chat offers Unblock.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BlockedSendTest {

    @Test
    public void chatWithABlockerCannotSend() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // signUp leaves the last created account signed in, so the block below is made as the
        // peer.
        String me = signUp("bs-me@example.com", "Me Bala", "bs_me_bala");
        String peer = signUp("bs-peer@example.com", "Blocker Bina", "bs_blocker_bina");
        // The peer blocks me the way the chat menu does.
        final boolean[] done = {false};
        BlockManager.getInstance().blockUser(me, "Me Bala", new ResultCallback3() {
            @Override public void onFailure(Exception exc) { throw new AssertionError(exc); }
            @Override public void onSuccess() { done[0] = true; }
        });
        idle();
        // The block must have completed before the accounts are switched.
        assertEquals(true, done[0]);
        auth.signOut();
        // This is the same password that signUp gives every account.
        auth.signInWithEmailAndPassword("bs-me@example.com", "Secret#123");
        idle();
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;
        ChatActivity chat = open(cid, peer, "Blocker Bina");
        EditText input = chat.findViewById(R.id.etMessageInput);
        input.setText("Are you there?");
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();

        assertEquals("Cannot send message. User is blocked.", ShadowToast.getTextOfLatestToast());
        com.google.android.gms.tasks.Task<QuerySnapshot> t =
                db.collection("conversations").document(cid).collection("messages").get();
        idle();
        // The refused send must write nothing, so the messages collection stays empty.
        assertEquals(0, t.getResult().getDocuments().size());
        auth.signOut();
        idle();
    }

    @Test
    public void blockingFromTheChatMenuOffersUnblock() {
        String peer = signUp("bk-peer@example.com", "Peer Pia", "bk_peer_pia");
        String me = signUp("bk-me@example.com", "Me Mona", "bk_me_mona");
        BlockManager.getInstance().observeUser(me);
        ChatActivity chat = open(me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me, peer, "Peer Pia");
        chat.findViewById(R.id.btnChatMenu).performClick();
        idle();
        // The block item opens a second dialog, so the confirm button is looked up on whichever
        // dialog is now the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.itemMenuBlockUser).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmAction).performClick();
        idle();

        assertEquals("You have blocked this user.", ((TextView) chat.findViewById(R.id.txtMessageRequestNotice)).getText().toString());
        TextView unblock = chat.findViewById(R.id.btnAcceptRequest);
        assertEquals("Unblock", unblock.getText().toString());
        assertEquals(View.VISIBLE, unblock.getVisibility());
        assertEquals("Peer Pia", ((TextView) chat.findViewById(R.id.txtChatUserName)).getText().toString());
        FirebaseAuth.getInstance().signOut();
        // BlockManager comes from getInstance and is shared across tests, so reset is called on it
        // before this test ends.
        BlockManager.getInstance().reset();
        idle();
    }

    /** A new account with its user document; signed in as it at the end. */
    private static String signUp(String email, String name, String username) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "Secret#123");
        idle();
        // After idling, getCurrentUser is the account just created, because creating an account
        // signs it in.
        String uid = auth.getCurrentUser().getUid();
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user(name, username));
        idle();
        return uid;
    }

    private static ChatActivity open(String cid, String peer, String name) {
        // Builds a one-to-one chat intent with an empty avatar, gender and pronouns, marked
        // offline and not a group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer)
                .putExtra("user_name", name).putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return chat;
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
     * Advances the paused main looper one second in ten 100 ms steps.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
