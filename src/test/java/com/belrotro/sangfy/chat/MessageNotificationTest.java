/*
 * Checks that a message arriving while the main screen is open raises a system notification. It
 * creates two accounts, leaving me signed in, starts MainActivity so its listeners run, and then
 * writes the conversation document as the peer's send would leave it. The test polls the shadowed
 * NotificationManager until something is posted, then expects exactly one notification titled with
 * the peer's name and showing the last message.
 */
package com.belrotro.sangfy.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belrotro.sangfy.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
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
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With the app open elsewhere, a new message in one of my conversations shows a notification with the sender and the text. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageNotificationTest {

    @Test
    public void newMessageInMyConversationIsNotified() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The peer is created first, so creating the second account leaves me signed in.
        auth.createUserWithEmailAndPassword("mn-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("mn-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user("Nila Peer", "mn_nila"));
        db.collection("users").document(me).set(user("Me Naveen", "mn_naveen"));
        idle();
        // MainActivity is set up after the profiles exist; its listeners are what should post the
        // notification.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        // The peer's send updates the conversation the way the chat does after a message is stored.
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;
        Map<String, Object> conv = new HashMap<>();
        // memberIds lists me, so the conversation is one of mine.
        conv.put("memberIds", Arrays.asList(me, peer));
        conv.put("lastMessage", "See you at the station");
        // Both sender fields name the peer, so the message is not from the signed-in user.
        conv.put("lastMessageSenderId", peer);
        conv.put("lastSenderId", peer);
        conv.put("lastMessageTimeMillis", System.currentTimeMillis());
        db.collection("conversations").document(cid).set(conv);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Polls up to 50 × 100 ms, idling the main looper each time so listener callbacks can run.
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            Thread.sleep(100);
            idle();
            shown = shadowOf(nm).getAllNotifications();
        }
        assertEquals(1, shown.size());
        // The title must be the peer's profile name, "Nila Peer".
        assertEquals("Nila Peer", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("See you at the station", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        auth.signOut();
        idle();
    }

    /**
     * Besides name, this profile also carries displayName, set to the same value.
     */
    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("displayName", name);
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
