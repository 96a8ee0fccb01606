/*
 * Checks how PostDetailActivity keeps a post's counters and comment rules in Firestore. A like
 * writes a like document under the post and a mirror under the user, raises likesCount, updates
 * the label and notifies the author; a second press takes back the count and both documents. Two
 * screens on one post pressing like once each must still count one like, a comment over the cap is
 * stored cut to 1000 characters, and allowComments false in the post's settings disables the
 * input. Tests seed a post with putPost, sign in a new account, open the screen with the feed's
 * extras, and idle after every step.
 */
package com.belrotro.sangfy.posts;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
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

/** The rules behind a post's counts: likesCount follows likes and unlikes, a like is never counted twice, and comments are capped and can be turned off. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostCountsTest {
    /**
     * Shared Firestore handle; each test uses its own pk_ post id.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Runs after every test so the account from signIn does not stay current into the next one.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aLikeAddsOneAndAnUnlikeTakesItBack() {
        // null settings leaves the post without a settings map, so comments take their default
        // rule.
        putPost("pk_post1", null);
        String me = signIn("pk_liker@example.com");
        PostDetailActivity a = open("pk_post1");
        a.findViewById(R.id.btnLikeDetail).performClick();
        idle();
        assertEquals(1L, (long) doc("posts/pk_post1").getLong("likesCount"));
        assertTrue(doc("posts/pk_post1/likes/" + me).exists());
        assertTrue("the profile's Likes tab lists it", doc("users/" + me + "/likes/pk_post1").exists());
        // The label prints the plain count followed by likes, so one like reads 1 likes.
        assertEquals("1 likes", ((TextView) a.findViewById(R.id.txtLikesCountDetail)).getText().toString());
        // The author pk_author written by putPost gets a notification, filtered here by this
        // post's id.
        QuerySnapshot notes = db.collection("users").document("pk_author").collection("notifications").whereEqualTo("postId", "pk_post1").get().getResult();
        assertEquals("like", notes.getDocuments().get(0).getString("type"));
        // The Notifications list puts the actor's name before the message.
        assertEquals("liked your post", notes.getDocuments().get(0).getString("message"));

        // Pressing again on the same screen unlikes: the count drops back to 0 and both like
        // documents are deleted.
        a.findViewById(R.id.btnLikeDetail).performClick();
        idle();
        assertEquals(0L, (long) doc("posts/pk_post1").getLong("likesCount"));
        assertFalse(doc("posts/pk_post1/likes/" + me).exists());
        assertFalse(doc("users/" + me + "/likes/pk_post1").exists());
    }

    @Test
    public void aLikeFromTwoOpenScreensCountsOnce() {
        putPost("pk_post2", null);
        signIn("pk_twice@example.com");
        PostDetailActivity first = open("pk_post2");
        // Both screens load the post before either like, so the second screen's press happens
        // after the first like is already stored.
        PostDetailActivity second = open("pk_post2");
        first.findViewById(R.id.btnLikeDetail).performClick();
        idle();
        second.findViewById(R.id.btnLikeDetail).performClick();
        idle();
        // After both presses the count must be 1: the second screen's press must not add a second
        // like.
        assertEquals(1L, (long) doc("posts/pk_post2").getLong("likesCount"));
    }

    @Test
    public void aLongCommentIsCutTo1000Characters() {
        putPost("pk_post3", null);
        signIn("pk_talker@example.com");
        PostDetailActivity a = open("pk_post3");
        // Appending the 6-character "words " until the length reaches 1200 stops at exactly 1200
        // characters, 200 over the cap, so the stored text must be exactly 1000.
        StringBuilder text = new StringBuilder();
        while (text.length() < 1200) text.append("words ");
        ((EditText) a.findViewById(R.id.etCommentInputDetail)).setText(text);
        a.findViewById(R.id.btnSendCommentDetail).performClick();
        idle();
        QuerySnapshot comments = db.collection("posts").document("pk_post3").collection("comments").get().getResult();
        assertEquals(1000, comments.getDocuments().get(0).getString("text").length());
    }

    @Test
    public void commentsTurnedOffTakeNoComment() {
        Map<String, Object> settings = new HashMap<>();
        // allowComments false sits inside a nested settings map on the post document.
        settings.put("allowComments", false);
        putPost("pk_post4", settings);
        signIn("pk_muted@example.com");
        PostDetailActivity a = open("pk_post4");
        EditText input = a.findViewById(R.id.etCommentInputDetail);
        // Both the input and the send button are disabled, and the hint says why.
        assertFalse(input.isEnabled());
        assertEquals("Comments are turned off", input.getHint().toString());
        assertFalse(a.findViewById(R.id.btnSendCommentDetail).isEnabled());
    }

    /**
     * Writes a post by pk_author with zeroed likes and comments counts; settings, when given, is
     * stored as a nested map, and idling lets the write land before the screen opens.
     */
    private void putPost(String id, Map<String, Object> settings) {
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "pk_author");
        post.put("userId", "pk_author");
        post.put("caption", "Counts " + id);
        post.put("likesCount", 0);
        post.put("commentsCount", 0);
        if (settings != null) post.put("settings", settings);
        db.collection("posts").document(id).set(post);
        idle();
    }

    /**
     * Creates and signs in a new account and returns its uid; unlike FeedPostOptionsTest's signIn,
     * no user document is written.
     */
    private String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Sangfy#2026");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Builds the detail screen with the extras the feed passes and idles so its first Firestore
     * reads have delivered.
     */
    private PostDetailActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("user_id", "pk_author");
        intent.putExtra("user_name", "Author");
        PostDetailActivity a = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Reads a document by slash path; getResult throws IllegalStateException unless the task
     * completed during the preceding idle.
     */
    private DocumentSnapshot doc(String path) {
        return db.document(path).get().getResult();
    }

    /**
     * Advances the paused main looper ten times by 100 ms, one second in all, so chained callbacks
     * also get to run.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
