/*
 * Checks two things: a calls document in status calling, addressed to the signed-in user, makes
 * MainActivity start the ringing screen, and declining the call writes rejected. After seeding
 * both accounts, the callee's user document and the call, the test builds MainActivity. It then
 * polls the started-activity queues for an IncomingCallActivity intent, builds that screen from
 * it, checks the caller's name and clicks decline.
 */
package com.belrotro.sangfy.calls;

import android.content.Intent;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
/** A calls document that is calling the signed-in user rings IncomingCallActivity; decline marks it rejected. */
public class IncomingCallTest {
    @Test
    public void callingDocumentRingsAndDeclineRejects() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ic-caller@example.com", "Secret#123");
        idle();
        String peer = auth.getCurrentUser().getUid();
        auth.createUserWithEmailAndPassword("ic-callee@example.com", "Secret#123");
        idle();
        // The callee is created last, so it is the signed-in user that MainActivity runs as.
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> u = new HashMap<>();
        u.put("displayName", "Ivy Callee"); u.put("username", "ic_callee"); u.put("isProfileComplete", true);
        db.collection("users").document(me).set(u);
        Map<String, Object> c = new HashMap<>();
        c.put("callId", "call_ic_1"); c.put("callerId", peer); c.put("callerName", "Ike Caller");
        c.put("receiverId", me); c.put("callType", "audio"); c.put("status", "calling");
        db.collection("calls").document("call_ic_1").set(c);
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Intent ring = null;
        // Polls up to 30 times, taking one intent per pass from the activity's queue or else the
        // application's. Intents for other screens are consumed without idling, and only an empty
        // pass advances the looper another second.
        for (int i = 0; i < 30 && ring == null; i++) {
            Intent n = shadowOf(main).getNextStartedActivity();
            if (n == null) n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (n != null) { if (n.getComponent() != null && n.getComponent().getClassName().equals(IncomingCallActivity.class.getName())) ring = n; }
            else idle();
        }
        assertNotNull(ring);
        IncomingCallActivity in = Robolectric.buildActivity(IncomingCallActivity.class, ring).setup().get();
        idle();
        assertEquals("Ike Caller", ((TextView) in.findViewById(R.id.txtIncomingCallerName)).getText().toString());
        in.findViewById(R.id.btnDeclineCall).performClick();
        idle();
        // Read back after the decline click has been idled, so the status that click wrote is
        // visible.
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = db.collection("calls").document("call_ic_1").get();
        idle();
        assertEquals("rejected", t.getResult().getString("status"));
        auth.signOut();
    }
    /**
     * Advances the paused main looper one second in 100 ms steps so asynchronous callbacks run.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
