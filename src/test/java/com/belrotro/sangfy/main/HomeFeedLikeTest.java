/*
 * Drives the home feed end to end with Robolectric. Each test creates an account through
 * FirebaseAuth, seeds Firestore documents, builds MainActivity and finds a feed row by its caption
 * text. The first test clicks that row's like button and reads back the like document under the
 * post. The second opens the comments dialog from the row and counts the items in its list. The
 * looper is paused, so no callback runs until the main looper is advanced, and every asynchronous
 * step is therefore followed by idle(). rowWithCaption only sees rows the RecyclerView has
 * attached, which is why the class asks for a very tall screen.
 */
package com.belrotro.sangfy.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A signed-in user sees a post in the home feed and likes it from there; its comments sheet lists a reply whose comment is gone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp")
public class HomeFeedLikeTest {

    @Test
    public void feedShowsThePostAndALikeIsWritten() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("hf-liker@example.com", "Sangfy#2026");
        // Idling lets the sign-up task finish; without it getCurrentUser would still be null on
        // the next line.
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Hana Feed");
        user.put("username", "hf_liker");
        user.put("isProfileComplete", true);
        db.collection("users").document(me).set(user);
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "hf-author");
        post.put("userId", "hf-author");
        post.put("caption", "Feed post to like");
        post.put("visibility", "public");
        post.put("likesCount", 0);
        post.put("createdAtMillis", System.currentTimeMillis());
        db.collection("posts").document("hf-post1").set(post);
        // Both writes are queued before one idle, so the activity is built only after the user and
        // the post are stored.
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Returns null when no attached row carries this caption, which the next assertion turns
        // into a readable failure.
        View row = rowWithCaption(main.findViewById(R.id.rvFeed), "Feed post to like");
        assertNotNull("the post shows in the feed", row);
        row.findViewById(R.id.btnLike).performClick();
        idle();

        // The like is stored at posts/hf-post1/likes/<my uid>, keyed by the signed-in user, so its
        // existence shows the click wrote as that user.
        assertTrue(doc(db.collection("posts").document("hf-post1").collection("likes").document(me)).exists());
    }

    @Test
    public void commentsSheetShowsRepliesWhoseCommentIsGone() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("hf-reader@example.com", "Sangfy#2026");
        idle();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "hf-author");
        post.put("userId", "hf-author");
        post.put("caption", "Feed post with a reply");
        post.put("visibility", "public");
        post.put("commentsCount", 1);
        post.put("createdAtMillis", System.currentTimeMillis());
        db.collection("posts").document("hf-post2").set(post);
        // Its first comment was deleted; the reply to it stays.
        Map<String, Object> reply = new HashMap<>();
        reply.put("userId", "hf-friend");
        reply.put("username", "hf_friend");
        reply.put("text", "Agreed!");
        reply.put("parentCommentId", "hf-deleted");
        reply.put("createdAtMillis", System.currentTimeMillis());
        db.collection("posts").document("hf-post2").collection("comments").document("hf-reply").set(reply);
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        rowWithCaption(main.findViewById(R.id.rvFeed), "Feed post with a reply").findViewById(R.id.btnComment).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvCommentsList);
        // The parent comment hf-deleted was never written, yet one item is expected: the orphaned
        // reply is listed on its own rather than dropped along with its missing comment.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Scans only the direct children of v, which are the rows the RecyclerView has laid out, and
     * searches each row's subtree for the caption view. contentEquals compares the text whatever
     * CharSequence type the TextView holds.
     */
    private static View rowWithCaption(View v, String caption) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                TextView t = c.findViewById(R.id.txtCaption);
                if (t != null && caption.contentEquals(t.getText())) return c;
            }
        }
        return null;
    }

    /**
     * Fetches the document and idles so the task can complete; getResult throws if the task is
     * still pending or has failed.
     */
    private static DocumentSnapshot doc(com.google.firebase.firestore.DocumentReference ref) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = ref.get();
        idle();
        return t.getResult();
    }

    /**
     * Advances the paused main looper twenty times by 100 ms, two seconds of clock in all, so
     * delayed and chained callbacks get their turn.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
