package com.belrotro.sangfy.chat;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** After the peer blocks me, a text typed in our chat is refused and nothing is written. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BlockedSendTest {

    @Test
    public void chatWithABlockerCannotSend() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("bs-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("bs-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user("Blocker Bina", "bs_blocker_bina"));
        db.collection("users").document(me).set(user("Me Bala", "bs_me_bala"));
        idle();
        // The peer blocks me the way the chat menu does.
        final boolean[] done = {false};
        BlockManager.getInstance().blockUser(me, "Me Bala", new ResultCallback3() {
            @Override public void onFailure(Exception exc) { throw new AssertionError(exc); }
            @Override public void onSuccess() { done[0] = true; }
        });
        idle();
        assertEquals(true, done[0]);
        auth.signOut();
        auth.signInWithEmailAndPassword("bs-me@example.com", "Secret#123");
        idle();
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer)
                .putExtra("user_name", "Blocker Bina").putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        EditText input = chat.findViewById(R.id.etMessageInput);
        input.setText("Are you there?");
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();

        assertEquals("Cannot send message. User is blocked.", ShadowToast.getTextOfLatestToast());
        com.google.android.gms.tasks.Task<QuerySnapshot> t =
                db.collection("conversations").document(cid).collection("messages").get();
        idle();
        assertEquals(0, t.getResult().getDocuments().size());
        auth.signOut();
        idle();
    }

    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
