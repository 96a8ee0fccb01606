/*
 * Walks one chat session end to end: starts the loopback servers, grants audio recording, creates
 * two accounts who follow each other, and opens ChatActivity on their conversation. It sends a
 * picked photo with a caption and then a recorded voice note, and for each one await polls
 * Firestore until a message of that type is stored, since uploads run on their own thread. The
 * voice bubble is then found with find, which only returns visible views, and played and seeked
 * through the VoiceMessagePlayer singleton, whose fields the test reads directly. The singleton is
 * released before signing out.
 */
package com.belrotro.sangfy.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.google.android.gms.tasks.Task;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.VoiceMessagePlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the chat screen: a picked photo with a caption, then a recorded voice note, are uploaded and sent; the voice note plays and seeks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MediaMessageTest {

    @Test
    public void photoWithCaptionAndVoiceNote() throws Exception {
        // Started before any account or upload so the network calls below have something to answer
        // them.
        loopback.Servers.startAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The peer account is made first; creating the second account leaves me signed in.
        auth.createUserWithEmailAndPassword("mm-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("mm-me@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(peer).set(user("Peer Mira", "mm_peer_mira"));
        db.collection("users").document(me).set(user("Me Manu", "mm_me_manu"));
        // Follow records are written in both of me's subcollections, following and followers, for
        // the peer.
        db.collection("users").document(me).collection("following").document(peer).set(new HashMap<>());
        db.collection("users").document(me).collection("followers").document(peer).set(new HashMap<>());
        idle();
        // Same ordering rule as the app's conversation ids: the smaller uid comes first, joined by
        // "_".
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation_id", cid).putExtra("user_id", peer)
                .putExtra("user_name", "Peer Mira").putExtra("user_avatar", "")
                .putExtra("gender", "").putExtra("pronouns", "")
                .putExtra("user_online", false).putExtra("is_group", false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();

        // Photo: the picker answers with one picture, the preview takes a caption.
        File photo = new File(chat.getCacheDir(), "mm_photo.jpg");
        // The sample photo is copied into the app's cache so a file Uri under the activity's own
        // storage can be returned from the picker.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(java.nio.file.Files.readAllBytes(new File("examples/photo.jpg").toPath()));
        }
        chat.findViewById(R.id.btnAddAttachment).performClick();
        idle();
        // Robolectric records the picker intent instead of launching it; receiveResult then hands
        // back the photo as if it had been chosen.
        Intent picker = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // The media preview is the newest dialog once the result has been handled.
        Dialog preview = ShadowDialog.getLatestDialog();
        ((EditText) preview.findViewById(R.id.etMediaPreviewCaption)).setText("Lake at dusk");
        preview.findViewById(R.id.btnSendMediaPreview).performClick();
        DocumentSnapshot image = await(db, cid, "image");
        // The stored URL must begin with the address held in the sangfy.cloudinary.url system
        // property, so the upload went there.
        assertTrue(image.getString("mediaUrl").startsWith(System.getProperty("sangfy.cloudinary.url")));
        assertEquals("Lake at dusk", image.getString("text"));

        // Voice: record a little over the 700 ms minimum, then send.
        chat.findViewById(R.id.btnRecordVoice).performClick();
        idle();
        // The recorder's output file is filled with 4096 zero bytes so there is a non-empty file
        // to upload.
        try (FileOutputStream out = new FileOutputStream(chat.voiceRecorder.outputFile)) {
            out.write(new byte[4096]);
        }
        // 900 ms is past the 700 ms minimum, so the send is not dropped as too short.
        Thread.sleep(900);
        chat.findViewById(R.id.btnSendVoiceRecord).performClick();
        // await waits here too, since the voice upload runs off the main thread like the photo's.
        DocumentSnapshot voice = await(db, cid, "voice");
        assertNotNull(voice.getString("mediaUrl"));
        // The recording bar has given way to the input row again.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layoutChatInput).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.layoutVoiceRecordingBar).getVisibility());

        // Tapping play on the voice bubble streams that URL.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The bubble is rebuilt from the stored message on the chat's executor; tap once it has the URL.
        for (int i = 0; i < 50 && !VoiceMessagePlayer.getInstance().isPlayingSource(voice.getId()); i++) {
            // The view is looked up again on each pass because the list may be rebuilt between
            // passes.
            View play = find(chat.findViewById(R.id.rvChatMessages), R.id.btnMsgVoicePlay);
            // The tap is only sent while the player has no source, so once a tap has started
            // playback no second tap is sent.
            if (play != null && VoiceMessagePlayer.getInstance().source == null) play.performClick();
            Thread.sleep(100);
            idle();
        }
        // isPlayingSource is checked against the stored message id, not the URL.
        assertTrue(VoiceMessagePlayer.getInstance().isPlayingSource(voice.getId()));
        // Dragging the bar to its middle moves the one-minute note there.
        SeekBar seek = (SeekBar) find(chat.findViewById(R.id.rvChatMessages), R.id.seekMsgVoice);
        // Progress 50 is sent as a user change; with the 60,000 ms duration set above, the middle
        // of the bar is 30,000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        idle();
        // playButton is cast to MediaPlayer to read its position, which must have reached 30,000
        // ms.
        assertTrue(((MediaPlayer) VoiceMessagePlayer.getInstance().playButton).getCurrentPosition() >= 30000);
        // The shared player singleton is released before signing out.
        VoiceMessagePlayer.getInstance().release2();
        auth.signOut();
        idle();
    }

    /** Waits (the upload runs on its own thread) until a message of the type is stored. */
    private static DocumentSnapshot await(FirebaseFirestore db, String cid, String type) throws Exception {
        // Up to 100 tries, each a query, an idle of the main looper and a 100 ms sleep.
        for (int i = 0; i < 100; i++) {
            Task<QuerySnapshot> t = db.collection("conversations").document(cid).collection("messages")
                    .whereEqualTo("type", type).get();
            idle();
            List<DocumentSnapshot> docs = t.getResult().getDocuments();
            // The first matching document is returned; the test sends one message of each type.
            if (!docs.isEmpty()) return docs.get(0);
            Thread.sleep(100);
        }
        // Failing names the type so the failed step is clear.
        throw new AssertionError("no " + type + " message sent");
    }

    /**
     * Depth-first search for the first view with the id that is shown; isShown also rules out
     * views under a hidden parent.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Profile fields that mark the account as complete.
     */
    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    /**
     * Advances the paused main looper ten times by 100 ms, one second in all.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
