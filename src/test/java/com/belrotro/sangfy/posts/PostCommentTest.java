/*
 * Exercises the comment box and comment list of PostDetailActivity against Firestore. Each test
 * seeds a post, and sometimes comments, creates and signs in an account, builds the activity from
 * an intent carrying post_id, and idles the paused main looper after every action. Assertions read
 * back the comments subcollection, the notifications of the user who should be told, the list
 * adapter and the input's hint. The intents cover both the full extras set sent from the feed and
 * post_id alone, and the cases include replies linked by parentCommentId and the owner's delete
 * button on another user's comment.
 */
package com.belrotro.sangfy.posts;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import unnamed.UserRepository;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Opening a post from the feed and commenting on it writes the comment and shows it on the post; the commenter's cached profile keeps a bare username; a comment shows its likes; the post's owner may delete others' comments however the post was opened. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostCommentTest {

    @Test
    public void aTypedCommentIsPostedAndShows() throws Exception {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "pc_author");
        post.put("userId", "pc_author");
        post.put("caption", "Comment on me");
        // commentsCount starts at 0 so the title can be checked to read Comments (1) after one
        // comment.
        post.put("commentsCount", 0);
        db.collection("posts").document("pc_post1").set(post);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("pc_commenter@example.com", "Sangfy#2026");
        ShadowLooper.idleMainLooper();

        // The extras the feed's AuthorClickListener passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        intent.putExtra("post_id", "pc_post1");
        intent.putExtra("user_id", "pc_author");
        intent.putExtra("user_name", "Author");
        intent.putExtra("caption", "Comment on me");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.etCommentInputDetail)).setText("Lovely light!");
        activity.findViewById(R.id.btnSendCommentDetail).performClick();
        ShadowLooper.idleMainLooper();

        // Exactly one comment must exist, holding the typed text.
        QuerySnapshot comments = db.collection("posts").document("pc_post1").collection("comments").get().getResult();
        assertEquals(1, comments.size());
        DocumentSnapshot c = comments.getDocuments().get(0);
        assertEquals("Lovely light!", c.getString("text"));
        // Both the adapter count and the title reflect the new comment without reopening the
        // screen.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvCommentsDetail)).getAdapter().getItemCount());
        assertEquals("Comments (1)", ((TextView) activity.findViewById(R.id.txtCommentsTitleDetail)).getText().toString());
        // The feed prints "@" before the cached username, so the cache keeps it bare.
        assertEquals("you", UserRepository.getInstance().getCachedUser(c.getString("userId")).getUsername());
        // The Notifications list puts the actor's name before the message.
        assertEquals("commented: \"Lovely light!\"", db.collection("users").document("pc_author").collection("notifications").get().getResult().getDocuments().get(0).getString("message"));
        // Signing out keeps this account from being the current user in the next test.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aReplyNamesItsCommentAndNotifiesItsWriter() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "pc_author2");
        post.put("caption", "Reply on me");
        db.collection("posts").document("pc_post2").set(post);
        Map<String, Object> first = new HashMap<>();
        first.put("id", "c_first");
        first.put("postId", "pc_post2");
        first.put("userId", "pc_friend");
        // The seeded username already carries its @, and the reply hint must show it once, as
        // Replying to @pc_friend.
        first.put("username", "@pc_friend");
        first.put("text", "First!");
        // Set a second before now so this comment predates the reply.
        first.put("createdAtMillis", System.currentTimeMillis() - 1000);
        db.collection("posts").document("pc_post2").collection("comments").document("c_first").set(first);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("pc_replier@example.com", "Sangfy#2026");
        ShadowLooper.idleMainLooper();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        intent.putExtra("post_id", "pc_post2");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rvCommentsDetail);
        // Pressing reply on the first row puts the box into reply mode for that comment, which the
        // hint then names.
        list.getChildAt(0).findViewById(R.id.btnCommentReply).performClick();
        assertEquals("Replying to @pc_friend", ((EditText) activity.findViewById(R.id.etCommentInputDetail)).getHint().toString());
        ((EditText) activity.findViewById(R.id.etCommentInputDetail)).setText("Second!");
        activity.findViewById(R.id.btnSendCommentDetail).performClick();
        ShadowLooper.idleMainLooper();
        // Sent, the box no longer says it replies.
        assertEquals("Add a comment...", ((EditText) activity.findViewById(R.id.etCommentInputDetail)).getHint().toString());

        QuerySnapshot replies = db.collection("posts").document("pc_post2").collection("comments").whereEqualTo("text", "Second!").get().getResult();
        // The reply is found by its text and must point at the first comment's id; the first
        // comment's writer, not the post's author, gets a notification of type reply.
        assertEquals("c_first", replies.getDocuments().get(0).getString("parentCommentId"));
        QuerySnapshot notes = db.collection("users").document("pc_friend").collection("notifications").get().getResult();
        assertEquals("reply", notes.getDocuments().get(0).getString("type"));
        assertEquals("replied: \"Second!\"", notes.getDocuments().get(0).getString("message"));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aPostOpenedByIdShowsCommentLikesAndItsOwnerMayDelete() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("pc_owner@example.com", "Sangfy#2026");
        ShadowLooper.idleMainLooper();
        // The signed-in uid becomes the post's authorId, so the viewer owns the post but not the
        // seeded comment.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", me);
        post.put("caption", "Mine");
        db.collection("posts").document("pc_post3").set(post);
        Map<String, Object> other = new HashMap<>();
        other.put("userId", "pc_visitor");
        other.put("username", "@pc_visitor");
        other.put("text", "Hi!");
        // likesCount 2 is stored on the comment so the row's like counter can be checked to read
        // 2.
        other.put("likesCount", 2);
        db.collection("posts").document("pc_post3").collection("comments").document("c_visitor").set(other);

        // As a notification or the search grid opens it: the post id alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("post_id", "pc_post3");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rvCommentsDetail);
        // measure and layout give the RecyclerView a 1000 by 1000 area so it has room to attach
        // its first row before getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The delete button must be visible to the post's owner although the comment belongs to
        // another user and the intent carried no user_id.
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.btnCommentDelete).getVisibility());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.txtCommentLikesCount)).getText().toString());
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aCommentKeepsItsApostrophesAndDashes() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "pc_author4");
        post.put("caption", "Say it");
        db.collection("posts").document("pc_post4").set(post);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("pc_talker@example.com", "Sangfy#2026");
        ShadowLooper.idleMainLooper();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("post_id", "pc_post4");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.etCommentInputDetail)).setText("It's lovely -- truly");
        activity.findViewById(R.id.btnSendCommentDetail).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("It's lovely -- truly", db.collection("posts").document("pc_post4").collection("comments").get().getResult().getDocuments().get(0).getString("text"));
        FirebaseAuth.getInstance().signOut();
    }
}
