/*
 * Checks that accepting a ringing audio call opens the call screen as the callee, and that the
 * call goes from calling to ongoing to ended. Two accounts are created, and a calls document in
 * status calling plus an app_config/agora document are seeded. IncomingCallActivity is then built
 * from a ringing intent and its accept button is clicked. The intent that button starts is used to
 * build CallActivity, whose setup and end button drive the status changes that doc() reads back.
 */
package com.belrotro.sangfy.calls;

import android.content.Intent;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Accepting on the ringing screen opens the call screen as callee, which marks the call ongoing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IncomingAcceptTest {

    @Test
    public void acceptOpensCallScreenAndAnswers() {
        // The caller account is made first, so the callee, created second, is the signed-in user
        // receiving the call.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ia-caller@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("ia-callee@example.com", "Secret#123");
        idle();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> c = new HashMap<>();
        c.put("callId", "call_ia_1"); c.put("callerId", peer); c.put("callerName", "Ada Caller");
        c.put("receiverId", auth.getCurrentUser().getUid()); c.put("callType", "audio"); c.put("status", "calling");
        db.collection("calls").document("call_ia_1").set(c);
        Map<String, Object> agora = new HashMap<>();
        agora.put("appId", "0123456789abcdef0123456789abcdef");
        db.collection("app_config").document("agora").set(agora);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.POST_NOTIFICATIONS);

        Intent ring = new Intent(RuntimeEnvironment.getApplication(), IncomingCallActivity.class)
                .putExtra("call_id", "call_ia_1").putExtra("caller_id", peer)
                .putExtra("caller_name", "Ada Caller").putExtra("call_type", "audio");
        IncomingCallActivity in = Robolectric.buildActivity(IncomingCallActivity.class, ring).setup().get();
        idle();
        in.findViewById(R.id.btnAcceptCall).performClick();
        idle();
        // The accept screen's start is recorded on the application's shadow, so the intent is read
        // from there rather than from the activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("accept opens the call screen", open);
        assertEquals(CallActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peer, open.getStringExtra("target_id"));
        // The default passed here is true, so the check passes only when the accept screen sets
        // is_caller to false explicitly.
        assertFalse(open.getBooleanExtra("is_caller", true));

        CallActivity call = Robolectric.buildActivity(CallActivity.class, open).setup().get();
        idle();
        assertEquals("Ada Caller", ((TextView) call.findViewById(R.id.txtTargetName)).getText().toString());
        // Setting up the call screen as callee moves the document from calling to ongoing, and no
        // other step in this test writes that status.
        assertEquals("ongoing", doc(db, "call_ia_1").getString("status"));
        call.findViewById(R.id.btnEndCall).performClick();
        idle();
        // Hanging up an answered call records ended; an unanswered caller hang-up, as in the voice
        // call test, records missed instead.
        assertEquals("ended", doc(db, "call_ia_1").getString("status"));
        auth.signOut();
    }

    /**
     * Reads calls/<id> after idling, so getResult sees a completed task.
     */
    private static DocumentSnapshot doc(FirebaseFirestore db, String id) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("calls").document(id).get();
        idle();
        return t.getResult();
    }

    /**
     * Ten 100 ms steps advance the paused main looper by one second and run the callbacks due in
     * that window.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
