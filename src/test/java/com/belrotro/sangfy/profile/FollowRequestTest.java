/*
 * Covers following a private account from UserProfileActivity. The first test seeds a private user
 * and opens the profile with is_private set, then checks that the private notice and the follow
 * button are shown. It taps Follow and checks that the label changes to the requested text and
 * that a pending request exists under the target's follow_requests, keyed by the viewer's uid. It
 * also checks that no following edge was written. The second test taps Follow on one screen, then
 * builds a fresh screen from the same intent and checks that the requested state is still shown.
 */
package com.belrotro.sangfy.profile;

import android.content.Intent;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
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
import static org.junit.Assert.assertTrue;

/** A private account's profile loads to its private notice, and Follow there sends a follow request, not a follow. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowRequestTest {

    @Test
    public void followOnPrivateProfileSendsARequest() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("fr-viewer@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> target = new HashMap<>();
        target.put("name", "Private Pia");
        target.put("username", "fr_private_pia");
        // Marked private in the stored user document.
        target.put("isPrivate", true);
        target.put("isProfileComplete", true);
        db.collection("users").document("fr-private-user").set(target);
        idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("user_id", "fr-private-user").putExtra("is_private", true);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        idle();
        // isShown requires this view and every one of its ancestors to be visible.
        assertTrue(profile.findViewById(R.id.layoutPrivateAccount).isShown());
        TextView follow = profile.findViewById(R.id.btnFollowUser);
        assertTrue(follow.isShown());
        assertEquals("+ Follow", follow.getText().toString());
        follow.performClick();
        idle();

        // The label changes from "+ Follow" to the requested text.
        assertEquals("Requested \u23F3", follow.getText().toString());
        DocumentSnapshot request = doc(db.collection("users").document("fr-private-user")
                .collection("follow_requests").document(me));
        assertTrue(request.exists());
        assertEquals("pending", request.getString("status"));
        // On a private account the tap must not create a following edge under the viewer.
        assertFalse(doc(db.collection("users").document(me).collection("following")
                .document("fr-private-user")).exists());
    }

    @Test
    public void aSentRequestStillReadsRequestedOnReturn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("fr-return@example.com", "Secret#123");
        idle();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document("fr-private-2").set(new HashMap<>(Map.of("name", "Private Pat",
                "username", "fr_private_pat", "isPrivate", true, "isProfileComplete", true)));
        idle();
        // This intent carries no is_private extra, so the privacy comes only from the stored
        // document.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", "fr-private-2");
        // The first screen is built, tapped and then left behind, all in one statement.
        Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get().findViewById(R.id.btnFollowUser).performClick();
        idle();

        // A second activity built from the same intent must show the requested state again when it
        // loads.
        UserProfileActivity again = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        idle();
        assertEquals("Requested \u23F3", ((TextView) again.findViewById(R.id.btnFollowUser)).getText().toString());
    }

    /**
     * Starts the read, idles until the task completes, then returns the snapshot.
     */
    private static DocumentSnapshot doc(com.google.firebase.firestore.DocumentReference ref) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = ref.get();
        idle();
        return t.getResult();
    }

    /**
     * Ten 100 ms passes of the paused main looper.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
