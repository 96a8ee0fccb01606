/*
 * Signs up an account, seeds one public post, opens MainActivity, and taps the bookmark button on
 * that post's feed row twice. It checks that users/{me}/bookmarks/{postId} exists after the first
 * tap and is gone after the second. The feed is read straight after the activity starts, with no
 * tab click, and the tall screen lets the row be laid out. Each step is followed by idle() because
 * the main looper is paused.
 */
package com.belrotro.sangfy.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The feed's bookmark button saves a post to my bookmarks, and a second tap removes it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp")
public class FeedBookmarkTest {

    @Test
    public void bookmarkThenUnbookmarkFromTheFeed() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("fb-saver@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Bo Saver");
        user.put("username", "fb_saver");
        user.put("isProfileComplete", true);
        db.collection("users").document(me).set(user);
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "fb-author");
        post.put("caption", "A post worth keeping");
        post.put("visibility", "public");
        post.put("createdAtMillis", System.currentTimeMillis());
        db.collection("posts").document("fb-post1").set(post);
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // rowWithCaption gives null when no row matches, and the next assertion turns that into a
        // readable failure.
        View row = rowWithCaption(main.findViewById(R.id.rvFeed), "A post worth keeping");
        assertNotNull("the post shows in the feed", row);
        // The bookmark document is keyed by the post's document id, "fb-post1".
        DocumentReference saved = db.collection("users").document(me).collection("bookmarks").document("fb-post1");
        row.findViewById(R.id.btnBookmark).performClick();
        idle();
        assertTrue(exists(saved));
        // The same row view is clicked again, and the second tap is expected to delete the
        // document the first tap created.
        row.findViewById(R.id.btnBookmark).performClick();
        idle();
        assertFalse(exists(saved));

        // Cleanup removes the post and the profile, and the idle lets both deletes run before
        // sign-out.
        db.collection("posts").document("fb-post1").delete();
        db.collection("users").document(me).delete();
        idle();
        auth.signOut();
    }

    /**
     * Searches only the direct children of v for a txtCaption whose text equals caption, and
     * returns that child. If v is not a ViewGroup or nothing matches, the result is null.
     */
    private static View rowWithCaption(View v, String caption) {
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = g.getChildAt(i).findViewById(R.id.txtCaption);
            if (t != null && caption.contentEquals(t.getText())) return g.getChildAt(i);
        }
        return null;
    }

    /**
     * Reads the document, idles until the task completes, then reports whether it exists.
     * getResult throws if the read is unfinished or has failed.
     */
    private static boolean exists(DocumentReference ref) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> t = ref.get();
        idle();
        return t.getResult().exists();
    }

    /**
     * Runs the paused main looper forward in twenty steps of 100 ms, two seconds in all.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
