/*
 * Exercises BlockManager both directly and through UserProfileActivity. newUser creates accounts
 * one after another, so the account created last stays signed in. Block results arrive through a
 * ResultCallback3 that stores "blocked" or "failed" in a one-element array, which the test reads
 * after idle(). The first test sets up mutual follows, blocks the peer, checks that every follow
 * edge is gone and that a blocked_by entry exists, and then lifts the block from the profile's
 * button and its confirm dialog. The second test has one account block the other, then switches
 * accounts to see the blocked side. Both tests end by calling reset() on the singleton.
 */
package com.belrotro.sangfy.profile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.BlockManager;
import unnamed.ResultCallback3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Blocking ends follows both ways and turns the profile's button into Unblock, which lifts the block;
 * the blocked side sees the blocker's profile as unavailable; the staff account cannot be blocked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BlockRulesTest {

    @Test
    public void blockEndsFollowsAndUnblockFromTheProfileLiftsIt() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String peer = newUser(auth, "br-peer@example.com", "Peer Pavi", "br_peer_pavi");
        // Created second, so this account stays signed in and acts as the blocker.
        String me = newUser(auth, "br-me@example.com", "Me Mira", "br_me_mira");
        // Each pair writes a following entry under the first uid and the matching followers entry
        // under the second; the two pairs make the users follow each other.
        for (String[] pair : new String[][]{{me, peer}, {peer, me}}) {
            db.collection("users").document(pair[0]).collection("following").document(pair[1]).set(Collections.singletonMap("userId", pair[1]));
            db.collection("users").document(pair[1]).collection("followers").document(pair[0]).set(Collections.singletonMap("userId", pair[0]));
        }
        idle();
        // The singleton is pointed at the signed-in user, and the looper is idled, before any
        // block call.
        BlockManager blocks = BlockManager.getInstance();
        blocks.observeUser(me);
        idle();

        // A one-slot array, so the anonymous callback can store an outcome that the test reads
        // afterwards; it stays null if no callback fires.
        final String[] result = {null};
        // Blocking the staff account must end in onFailure.
        blocks.blockUser("br-staff", "@sangfyteam", callback(result));
        idle();
        assertEquals("the staff account cannot be blocked", "failed", result[0]);

        blocks.blockUser(peer, "Peer Pavi", callback(result));
        idle();
        assertEquals("blocked", result[0]);
        // All four follow edges, in both directions, must be removed by the block.
        assertFalse(get(db.collection("users").document(me).collection("following").document(peer)).exists());
        assertFalse(get(db.collection("users").document(peer).collection("followers").document(me)).exists());
        assertFalse(get(db.collection("users").document(peer).collection("following").document(me)).exists());
        assertFalse(get(db.collection("users").document(me).collection("followers").document(peer)).exists());
        // The block is mirrored on the blocked user's side under blocked_by, keyed by the
        // blocker's uid.
        assertTrue(get(db.collection("users").document(peer).collection("blocked_by").document(me)).exists());

        // While a block stands, the follow button reads Unblock and the bio is replaced by a
        // notice.
        UserProfileActivity profile = open(peer);
        TextView button = profile.findViewById(R.id.btnFollowUser);
        assertEquals("Unblock", button.getText().toString());
        assertEquals("You have blocked this user.", ((TextView) profile.findViewById(R.id.txtUserProfileBio)).getText().toString());
        // Unblock goes through a confirm dialog, and only its confirm button lifts the block.
        button.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnConfirmAction).performClick();
        idle();
        // Both the blocker's blocked entry and the mirrored blocked_by entry must be gone.
        assertFalse(get(db.collection("users").document(me).collection("blocked").document(peer)).exists());
        assertFalse(get(db.collection("users").document(peer).collection("blocked_by").document(me)).exists());
        // The same TextView is checked again, so the screen must update in place without being
        // reopened.
        assertEquals("+ Follow", button.getText().toString());
        auth.signOut();
        // Returns the shared singleton to its reset state before the next test.
        blocks.reset();
    }

    @Test
    public void theBlockedSideSeesTheProfileAsUnavailable() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String me = newUser(auth, "bu-me@example.com", "Me Uma", "bu_me_uma");
        // Created last, so this owner is the one signed in when blockUser runs and blocks me.
        String owner = newUser(auth, "bu-owner@example.com", "Owner Omar", "bu_owner_omar");
        final String[] result = {null};
        BlockManager.getInstance().blockUser(me, "Me Uma", callback(result));
        idle();
        assertEquals("blocked", result[0]);
        // Switches to the blocked account and points the manager at it before the profile opens.
        auth.signOut();
        auth.signInWithEmailAndPassword("bu-me@example.com", "Secret#123");
        idle();
        BlockManager.getInstance().observeUser(me);
        idle();

        UserProfileActivity profile = open(owner);
        // From the blocked side, the owner's bio is replaced, and both the follow and message
        // buttons are GONE rather than merely disabled.
        assertEquals("This profile is unavailable.", ((TextView) profile.findViewById(R.id.txtUserProfileBio)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.btnFollowUser).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btnMessageUser).getVisibility());
        auth.signOut();
        BlockManager.getInstance().reset();
    }

    /**
     * Creates and signs in an account, then writes a complete profile (displayName, username,
     * isProfileComplete true). That account is still the current user when this returns.
     */
    private static String newUser(FirebaseAuth auth, String email, String name, String username) {
        auth.createUserWithEmailAndPassword(email, "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("displayName", name);
        user.put("username", username);
        user.put("isProfileComplete", true);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        return uid;
    }

    /**
     * Opens a profile by user_id only, and idles so its Firestore loads settle before the test
     * reads views.
     */
    private static UserProfileActivity open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", uid);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        idle();
        return profile;
    }

    /**
     * Maps the two callback outcomes to the strings that the assertions compare against.
     */
    private static ResultCallback3 callback(String[] result) {
        return new ResultCallback3() {
            @Override public void onFailure(Exception exc) { result[0] = "failed"; }
            @Override public void onSuccess() { result[0] = "blocked"; }
        };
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
