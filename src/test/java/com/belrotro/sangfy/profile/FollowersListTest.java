/*
 * Seeds a follower's user document and a single followers entry under the signed-in owner that
 * holds only the follower's id. It then opens FollowersFollowingActivity for the owner and walks
 * the whole window's view tree, collecting the text of each row's name and handle views. The list
 * must show the follower's display name and the handle as @ followed by the username. The test
 * passes only if the screen looks up each follower's user document from the id alone.
 */
package com.belrotro.sangfy.profile;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** The followers list shows each follower's name and handle from their user document. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowersListTest {

    @Test
    public void followerRowsShowNamesFromUserDocuments() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("fl-owner@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> fan = new HashMap<>();
        fan.put("displayName", "Fan Farah");
        fan.put("username", "fl_fan_farah");
        db.collection("users").document("fl-fan").set(fan);
        // A follow edge holds only the follower's id, as the app writes it.
        db.collection("users").document(me).collection("followers").document("fl-fan")
                .set(Collections.singletonMap("userId", "fl-fan"));
        idle();

        // Opens the list for the owner's uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowersFollowingActivity.class)
                .putExtra("user_id", me).putExtra("username", "fl_owner");
        FollowersFollowingActivity list = Robolectric.buildActivity(FollowersFollowingActivity.class, intent).setup().get();
        idle();
        List<String> texts = new ArrayList<>();
        // Searching from the decor view covers every row laid out in the window.
        collect(list.getWindow().getDecorView(), texts);
        // The collected texts serve as the failure message, so a failing run prints what was
        // actually shown.
        assertTrue(texts.toString(), texts.contains("Fan Farah"));
        // The handle is shown with an @ prefix: fl_fan_farah appears as @fl_fan_farah.
        assertTrue(texts.toString(), texts.contains("@fl_fan_farah"));
        auth.signOut();
    }

    /**
     * Depth-first walk that adds the text of each TextView whose id is the row's name or handle
     * view; any other text in the window is skipped.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && (v.getId() == R.id.txtFollowUserName || v.getId() == R.id.txtFollowUserHandle)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Ten 100 ms passes of the paused main looper.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
