/*
 * Checks the follow button on UserProfileActivity for a public target and a private target. signUp
 * makes the viewer account and its user document, target builds the followed user's fields with a
 * privacy flag, open starts the profile, and get reads a document after idling. For the public
 * target, the first tap must write both follow edges and exactly one follow-type notification
 * under the target, with no request; the second tap must remove both edges. For the private
 * target, the first tap writes a follow request, and the second tap must remove it and leave no
 * sent_follow_requests or following entry on the viewer's side.
 */
package com.belrotro.sangfy.profile;

import android.content.Intent;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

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

/**
 * Following a public account follows at once and notifies it; a second tap unfollows; on a private
 * account a second tap cancels the pending request.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowRulesTest {

    @Test
    public void publicAccountIsFollowedAtOnceAndUnfollowedOnSecondTap() {
        String me = signUp("fu-viewer@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document("fu-public").set(target("Public Paro", "fu_public_paro", false));
        idle();
        // The button reference is kept across taps, and its text is read after each click.
        TextView follow = open("fu-public").findViewById(R.id.btnFollowUser);
        follow.performClick();
        idle();
        assertEquals("\u2713 Following", follow.getText().toString());
        assertTrue(get(db.collection("users").document(me).collection("following").document("fu-public")).exists());
        assertTrue(get(db.collection("users").document("fu-public").collection("followers").document(me)).exists());
        // A public follow must not also leave a pending request.
        assertFalse(get(db.collection("users").document("fu-public").collection("follow_requests").document(me)).exists());
        // Filters the notifications by type "follow", so only follow notifications are counted;
        // exactly one must exist after a single tap.
        com.google.android.gms.tasks.Task<QuerySnapshot> n = db.collection("users").document("fu-public")
                .collection("notifications").whereEqualTo("type", "follow").get();
        idle();
        assertEquals(1, n.getResult().getDocuments().size());

        // A second tap on the same button unfollows.
        follow.performClick();
        idle();
        assertEquals("+ Follow", follow.getText().toString());
        assertFalse(get(db.collection("users").document(me).collection("following").document("fu-public")).exists());
        assertFalse(get(db.collection("users").document("fu-public").collection("followers").document(me)).exists());
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void secondTapOnAPrivateAccountCancelsTheRequest() {
        String me = signUp("fc-viewer@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document("fc-private").set(target("Private Pema", "fc_private_pema", true));
        idle();
        TextView follow = open("fc-private").findViewById(R.id.btnFollowUser);
        follow.performClick();
        idle();
        // On the private account the first tap leaves a request rather than a follow.
        assertTrue(get(db.collection("users").document("fc-private").collection("follow_requests").document(me)).exists());
        follow.performClick();
        idle();
        assertEquals("+ Follow", follow.getText().toString());
        // The second tap cancels the request. No trace may remain under the target, and none in
        // the viewer's sent_follow_requests or following either.
        assertFalse(get(db.collection("users").document("fc-private").collection("follow_requests").document(me)).exists());
        assertFalse(get(db.collection("users").document(me).collection("sent_follow_requests").document("fc-private")).exists());
        assertFalse(get(db.collection("users").document(me).collection("following").document("fc-private")).exists());
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Builds the followed user's document: name, username, the privacy flag under test, and
     * isProfileComplete set to true.
     */
    private static Map<String, Object> target(String name, String username, boolean isPrivate) {
        Map<String, Object> user = new HashMap<>();
        user.put("displayName", name);
        user.put("username", username);
        user.put("isPrivate", isPrivate);
        user.put("isProfileComplete", true);
        return user;
    }

    /**
     * Creates the viewer account and its own user document, then returns the uid.
     */
    private static String signUp(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> me = new HashMap<>();
        me.put("displayName", "Viewer Vani");
        me.put("username", email.substring(0, 2) + "_viewer");
        FirebaseFirestore.getInstance().collection("users").document(uid).set(me);
        idle();
        return uid;
    }

    /**
     * Opens a profile by user_id and idles so its loads settle.
     */
    private static UserProfileActivity open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", uid);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        idle();
        return profile;
    }

    /**
     * Starts the read, idles until the task completes, then returns its snapshot.
     */
    private static DocumentSnapshot get(DocumentReference ref) {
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
