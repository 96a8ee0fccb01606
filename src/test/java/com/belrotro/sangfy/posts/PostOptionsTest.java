/*
 * Drives the post detail screen under Robolectric with the main looper paused, using the shared
 * Firestore and FirebaseAuth instances. Each test seeds a post document with putPost, signs in a
 * new account with signIn, and opens PostDetailActivity with an intent that carries the post and
 * author ids. It then clicks views and reads documents back. Because the looper is paused, a
 * write, read or UI update only lands after idle() runs the main looper, so every helper calls it
 * before returning. The @After hook signs out, so no test inherits the previous test's user.
 */
package com.belrotro.sangfy.posts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's tools on its detail screen: bookmark, share, and the options (delete) that only the owner gets. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostOptionsTest {
    /**
     * Shared Firestore handle; the tests seed data and check results through it rather than
     * through the activity.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Runs after every test. signIn leaves its new account as the current user, so without this
     * the next test would start signed in as someone else.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void bookmarkTogglesTheSavedPost() {
        // The post belongs to another account, so the signed-in saver is only a viewer here.
        putPost("po_post1", "po_author1");
        String me = signIn("po_saver@example.com");
        PostDetailActivity a = open("po_post1", "po_author1");
        // The first click must create a bookmark document keyed by the post id under the viewer's
        // own user document.
        a.findViewById(R.id.btnBookmarkDetail).performClick();
        idle();
        assertTrue(doc("users/" + me + "/bookmarks/po_post1").exists());
        // A second click on the same button must delete that document again, so the button toggles
        // rather than only adding.
        a.findViewById(R.id.btnBookmarkDetail).performClick();
        idle();
        assertFalse(doc("users/" + me + "/bookmarks/po_post1").exists());
    }

    @Test
    public void theOwnerDeletesThePost() {
        // Signs in before seeding because the post's author has to be this account's uid, which
        // exists only after sign-up.
        String me = signIn("po_owner@example.com");
        putPost("po_post2", me);
        PostDetailActivity a = open("po_post2", me);
        // The options button shows a dialog; ShadowDialog.getLatestDialog returns the most
        // recently shown dialog, so it is read before anything else opens one.
        a.findViewById(R.id.btnOptionsPostDetail).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertFalse("boost is the feed's", sheet.findViewById(R.id.optionBoostPost).isShown());
        // Delete does not act at once; it opens a confirmation AlertDialog, which is now the
        // latest dialog, and only its positive button deletes.
        sheet.findViewById(R.id.optionDeletePost).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse("the post is gone (no reader filters a soft-delete flag)", doc("posts/po_post2").exists());
        // Once the post is deleted, the screen closes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareSendsThePostLink() {
        putPost("po_post5", "po_author5");
        signIn("po_sharer@example.com");
        PostDetailActivity a = open("po_post5", "po_author5");
        a.findViewById(R.id.btnShareDetail).performClick();
        // Share starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT. No idle is needed because the chooser is started within the click handler.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must contain the post link, which ends with the post id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/post/po_post5"));
    }

    @Test
    public void anotherUserGetsNoOptions() {
        // Seeds a user document for the author; the viewer who signs in below is a third account.
        Map<String, Object> author = new HashMap<>();
        author.put("name", "Known Author");
        author.put("username", "po_author3");
        db.collection("users").document("po_author3").set(author);
        putPost("po_post3", "po_author3");
        signIn("po_other@example.com");
        PostDetailActivity a = open("po_post3", "po_author3");
        // A viewer who is not the author gets no options button. isShown is false if this view or
        // any of its ancestors is not visible.
        assertFalse(a.findViewById(R.id.btnOptionsPostDetail).isShown());
    }

    /**
     * Writes a minimal post: authorId and userId both set to the author, zero like and comment
     * counts, and a caption built from the id. The idle lets the write settle before any activity
     * reads it.
     */
    private void putPost(String id, String author) {
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", author);
        post.put("userId", author);
        post.put("caption", "Options " + id);
        post.put("likesCount", 0);
        post.put("commentsCount", 0);
        db.collection("posts").document(id).set(post);
        idle();
    }

    /**
     * Creates a new account, which also signs it in, and returns its uid. getCurrentUser only
     * holds the new user after idle lets the sign-up task finish.
     */
    private String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Sangfy#2026");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Passes post_id, user_id and a fixed user_name as extras. setup() takes the activity through
     * create, start and resume, and the idle lets its Firestore loads land.
     */
    private PostDetailActivity open(String postId, String author) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("user_id", author);
        intent.putExtra("user_name", "Author");
        PostDetailActivity a = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Reads a document by its slash-separated path, for example users/<uid>/bookmarks/po_post1,
     * and returns the task's result.
     */
    private DocumentSnapshot doc(String path) {
        return db.document(path).get().getResult();
    }

    /**
     * Runs the paused main looper ten times, advancing the clock by 100 ms each time, so about one
     * second of posted and delayed work runs. The repeated passes let callbacks that post further
     * work finish as well.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
