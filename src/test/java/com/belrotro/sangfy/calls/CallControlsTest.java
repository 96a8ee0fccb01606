/*
 * Runs a connected video call in CallActivity and checks that each control button changes the
 * state of the RTC engine the activity renders with. The other side is a second RtcEngine joining
 * the channel named by the call id; after that the activity must report itself connected and show
 * a running duration. When that engine leaves, the activity must finish, set the call document to
 * ended and write the call kind and its length as the conversation's last message. The test reads
 * CallActivity's isConnected and viewRenderer.engine, and the engine's state fields, directly.
 */
package com.belrotro.sangfy.calls;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a connected video call the controls mute, hide the camera, switch it and route the sound; the peer leaving ends it, logged with its length. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallControlsTest {

    @Test
    public void controlsDriveTheEngineAndPeerLeavingEnds() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The peer is created first and its uid kept, so the second createUser leaves cc-me signed
        // in as the caller.
        auth.createUserWithEmailAndPassword("cc-peer@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("cc-me@example.com", "Secret#123");
        idle();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> agora = new HashMap<>();
        agora.put("appId", "0123456789abcdef0123456789abcdef");
        // Written before the call opens; the second engine below is created with the same app id.
        db.collection("app_config").document("agora").set(agora);
        idle();
        // Granted up front, so the call can start without waiting on a permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.POST_NOTIFICATIONS);
        String callId = "call_cc_1";
        // The caller's side of a video call to the peer; the call id is also the channel name the
        // other engine joins.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                .putExtra("call_id", callId).putExtra("is_caller", true).putExtra("call_type", "video")
                .putExtra("target_id", peer).putExtra("target_name", "Cy Peer");
        CallActivity call = Robolectric.buildActivity(CallActivity.class, i).setup().get();
        idle();

        // The other side joins the call's channel on this machine.
        RtcEngineConfig cfg = new RtcEngineConfig();
        cfg.mAppId = "0123456789abcdef0123456789abcdef";
        cfg.mEventHandler = new IRtcEngineEventHandler() { };
        RtcEngine other = RtcEngine.create(cfg);
        // Joins with no token, the call id as channel and 4242 as this side's user id in the
        // channel.
        other.joinChannel(null, callId, 4242, new ChannelMediaOptions());
        idle();
        assertTrue(call.isConnected);
        // The duration shows as two digits, a colon and two more digits, for example 00:00.
        assertTrue(((TextView) call.findViewById(R.id.txtCallDuration)).getText().toString().matches("\\d\\d:\\d\\d"));

        // Each click below is checked against this same engine instance.
        RtcEngine engine = call.viewRenderer.engine;
        call.findViewById(R.id.btnMuteAudio).performClick();
        assertTrue(engine.localAudioMuted);
        call.findViewById(R.id.btnToggleVideo).performClick();
        assertTrue(engine.localVideoMuted);
        assertEquals(View.GONE, call.findViewById(R.id.cardLocalVideo).getVisibility());
        call.findViewById(R.id.btnSwitchCamera).performClick();
        assertFalse(engine.frontCamera);
        // The speaker button toggles, so only the flip from its starting value is checked.
        boolean speaker = engine.speakerphoneOn;
        call.findViewById(R.id.btnSpeaker).performClick();
        assertEquals(!speaker, engine.speakerphoneOn);

        other.leaveChannel();
        idle();
        assertTrue(call.isFinishing());
        // The idle between get and getResult is needed because getResult throws on an unfinished
        // task.
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("calls").document(callId).get();
        idle();
        assertEquals("ended", t.getResult().getString("status"));
        String me = auth.getCurrentUser().getUid();
        // The conversation id is the two uids in lexicographic order joined by an underscore: for
        // uids b and a it is a_b.
        String cid = me.compareTo(peer) < 0 ? me + "_" + peer : peer + "_" + me;
        com.google.android.gms.tasks.Task<DocumentSnapshot> c = db.collection("conversations").document(cid).get();
        idle();
        // For example "Video call • 00:03"; the actual text doubles as the failure message.
        assertTrue(c.getResult().getString("lastMessage"), c.getResult().getString("lastMessage").matches("Video call • \\d\\d:\\d\\d"));
        auth.signOut();
    }

    private static void idle() {
        // Moves only the main looper, in 10 steps of 100 ms, with no real-time pause.
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
