package com.belrotro.sangfy.chat;

import android.content.Intent;
import android.widget.EditText;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import unnamed.RateLimiter;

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

/** Once ten new people were messaged today, a text to an eleventh is refused and nothing is written. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewPersonLimitTest {

    @Test
    public void eleventhNewPersonInADayIsRefused() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("npl-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("npl-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user("Stranger Sami", "npl_stranger_sami"));
        db.collection("users").document(me).set(user("Me Nila", "npl_me_nila"));
        idle();
        // Ten other new people were already messaged today (as each send records them).
        for (int i = 0; i < 10; i++) {
            RateLimiter.recordNewPerson(RuntimeEnvironment.getApplication(), me, "npl-other-" + i);
        }
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer)
                .putExtra("user_name", "Stranger Sami").putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        EditText input = chat.findViewById(R.id.etMessageInput);
        input.setText("Hi, we have not met");
        chat.findViewById(R.id.btnSendMessage).performClick();
        idle();

        assertEquals("Daily limit reached (10 new users/day). You can only message existing contacts today! \u23f3",
                ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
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
