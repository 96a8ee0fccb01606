package com.belrotro.sangfy.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A message sent in a chat (1:1, or a group message @mentioning a member) is pushed to the recipient's device token, and the recipient's device shows it as a notification. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagePushTest {

    @Test
    public void sentMessageReachesTheRecipientAsANotification() throws Exception {
        String[] ids = users("mp", "Peer Pushpa", "mp_peer_pushpa", "Me Mohan", "mp_me_mohan");
        String peer = ids[0], me = ids[1];
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer)
                .putExtra("user_name", "Peer Pushpa").putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        idle();
        ((EditText) c.get().findViewById(R.id.etMessageInput)).setText("Ping from Mohan");
        c.get().findViewById(R.id.btnSendMessage).performClick();
        c.pause().stop().destroy();
        assertEquals("Ping from Mohan", shownTo("mp-peer@example.com"));
    }

    @Test
    public void groupMentionReachesTheMentionedMember() throws Exception {
        String[] ids = users("gm", "Gita Peer", "gm_gita", "Me Gopal", "gm_gopal");
        String cid = "group_gm_1";
        Map<String, Object> g = new HashMap<>();
        g.put("type", "group"); g.put("isGroup", true); g.put("groupName", "Gm Crew");
        g.put("memberIds", java.util.Arrays.asList(ids[1], ids[0]));
        FirebaseFirestore.getInstance().collection("conversations").document(cid).set(g);
        idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("is_group", true).putExtra("user_name", "Gm Crew");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        idle();
        // Typing "@gi" offers the member; picking her writes the handle into the message.
        EditText input = c.get().findViewById(R.id.etMessageInput);
        input.append("Lunch? @gi");
        idle();
        ((android.view.ViewGroup) c.get().findViewById(R.id.rvMentionSuggestions)).getChildAt(0).performClick();
        assertEquals("Lunch? @gm_gita ", input.getText().toString());
        c.get().findViewById(R.id.btnSendMessage).performClick();
        c.pause().stop().destroy();
        assertEquals("Lunch? @gm_gita", shownTo("gm-peer@example.com"));
    }

    /** Makes the recipient ("PREFIX-peer", whose device, this install, registered its token) and the signed-in sender; returns their uids. */
    private static String[] users(String prefix, String peerName, String peerHandle, String myName, String myHandle) throws Exception {
        loopback.Servers.startAll();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        credentials(db);
        auth.createUserWithEmailAndPassword(prefix + "-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword(prefix + "-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user(peerName, peerHandle));
        db.collection("users").document(me).set(user(myName, myHandle));
        Map<String, Object> profile = new HashMap<>();
        profile.put("fcmTokens", Collections.singletonList(FirebaseMessaging.getInstance().getToken().getResult()));
        db.collection("users").document(peer).collection("private").document("profile").set(profile);
        idle();
        return new String[]{peer, me};
    }

    /** The device now belongs to the recipient, who is elsewhere in the app: the text of the one notification it shows. */
    private static String shownTo(String email) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        auth.signInWithEmailAndPassword(email, "Secret#123");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(100);
            idle();
            shown = shadowOf(nm).getAllNotifications();
        }
        assertEquals(1, shown.size());
        auth.signOut();
        idle();
        return String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The service account the app signs its FCM sends with (app_config/fcm_credentials). */
    private static void credentials(FirebaseFirestore db) throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        String pem = "-----BEGIN PRIVATE KEY-----\n" + Base64.encodeToString(rsa.generateKeyPair().getPrivate().getEncoded(), Base64.DEFAULT)
                + "-----END PRIVATE KEY-----\n";
        Map<String, Object> credentials = new HashMap<>();
        credentials.put("client_email", "push@sangfy-local.iam.gserviceaccount.com");
        credentials.put("private_key", pem);
        credentials.put("project_id", "sangfy-local");
        db.collection("app_config").document("fcm_credentials").set(credentials);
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
