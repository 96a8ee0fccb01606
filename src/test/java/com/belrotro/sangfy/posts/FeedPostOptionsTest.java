/*
 * Drives the home feed of MainActivity under Robolectric with a paused main looper. Each test
 * seeds Firestore users and posts, clicks a post row's menu, follow or share controls, and checks
 * the documents, clipboard and toasts that result. Every test signs in a fresh account through
 * signIn, which writes its user document with a chosen points balance, and stores posts through
 * putPost before building the activity, so the feed's first load holds them. Each click is
 * followed by idle() so queued Firestore callbacks and dialogs settle before the next view lookup.
 * row finds a post's view by caption, and boost chains the menu, the boost option and the
 * confirmation dialog's positive button.
 */
package com.belrotro.sangfy.posts;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.ReportPostActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed's post options (⋮): a boost costs 100 points and needs them; report, copy link and not interested; sharing to a chat and to my story; following the author. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp")
public class FeedPostOptionsTest {
    /**
     * One Firestore handle for seeding and reading back; each test keys its documents with its own
     * fo_ ids.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Runs after every test so the account signed in by signIn does not stay current into the next
     * test.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aBoostTakes100Points() {
        // Starting at 150 points, a confirmed boost must leave 150 - 100 = 50 and flag the post as
        // boosted.
        String me = signIn("fo_booster@example.com", 150);
        putPost("fo_post1", me, "Boost me please");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        boost(main, "Boost me please");
        assertEquals(50L, (long) doc("users/" + me).getLong("points"));
        assertEquals(Boolean.TRUE, doc("posts/fo_post1").getBoolean("isBoosted"));
        assertEquals("Post boosted for 24h!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoostWithTooFewPointsIsRefused() {
        // 99 is one short of the 100-point price, so the boost is refused and the balance must
        // stay at 99.
        String me = signIn("fo_poor@example.com", 99);
        putPost("fo_post2", me, "Cannot afford a boost");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        boost(main, "Cannot afford a boost");
        assertEquals(99L, (long) doc("users/" + me).getLong("points"));
        // A refused boost must not write isBoosted at all, so the field reads as null rather than
        // false.
        assertNull(doc("posts/fo_post2").getBoolean("isBoosted"));
        assertEquals("Insufficient points. You need 100 points to boost a post.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersPostIsReported() {
        // The post is stored under another author id before signing in, so the reporter is not its
        // author.
        putPost("fo_post3", "fo_author3", "Report this one");
        String me = signIn("fo_reporter@example.com", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        row(main, "Report this one").findViewById(R.id.btnPostMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.optionReportPost).performClick();
        idle();
        // The report option starts ReportPostActivity by intent; Robolectric records the intent
        // instead of launching it, so the test builds that activity from the recorded intent.
        Intent report = shadowOf(main).getNextStartedActivity();
        ReportPostActivity r = Robolectric.buildActivity(ReportPostActivity.class, report).setup().get();
        r.findViewById(R.id.btnSubmitReportPost).performClick();
        idle();
        // The report is looked up by the post id and must carry the signed-in uid as reporter and
        // the post's author as the reported user.
        QuerySnapshot reports = db.collection("reports").whereEqualTo("targetId", "fo_post3").get().getResult();
        assertEquals(1, reports.size());
        assertEquals(me, reports.getDocuments().get(0).getString("reporterId"));
        assertEquals("fo_author3", reports.getDocuments().get(0).getString("reportedUserId"));
    }

    @Test
    public void copyLinkAndNotInterested() {
        putPost("fo_post4", "fo_author4", "Link or skip");
        signIn("fo_skipper@example.com", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        row(main, "Link or skip").findViewById(R.id.btnPostMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.optionCopyLink).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the link's ending is checked: /post/ followed by the post id, the same path shape
        // OpenPostLinkTest opens.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/post/fo_post4"));
        // The menu is opened a second time so getLatestDialog returns a fresh options dialog for
        // the next choice.
        row(main, "Link or skip").findViewById(R.id.btnPostMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.optionNotInterested).performClick();
        idle();
        assertEquals("Got it! We'll show fewer posts like this 👎", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuthorIsFollowedFromTheFeed() {
        Map<String, Object> author = new HashMap<>();
        author.put("name", "Fern Author");
        author.put("username", "fo_author5");
        // The author's user document is written before the feed loads, as it is for an account
        // that exists.
        db.collection("users").document("fo_author5").set(author);
        putPost("fo_post5", "fo_author5", "Follow my author");
        String me = signIn("fo_follower@example.com", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View follow = row(main, "Follow my author").findViewById(R.id.btnFollowPostAuthor);
        // isShown is true only if the button and all its ancestors are visible, so this checks the
        // follow button is offered for an author not yet followed.
        assertTrue(follow.isShown());
        follow.performClick();
        idle();
        // Following writes two mirrored documents: the author under the viewer's following and the
        // viewer under the author's followers.
        assertTrue(doc("users/" + me + "/following/fo_author5").exists());
        assertTrue(doc("users/fo_author5/followers/" + me).exists());
    }

    @Test
    public void shareSendsThePostInAChatAndAddsItToMyStory() {
        Map<String, Object> friend = new HashMap<>();
        friend.put("displayName", "Fay Friend");
        db.collection("users").document("fo_friend6").set(friend);
        putPost("fo_post6", "fo_author6", "Share me around");
        // A mediaUrl is added because sharing to a story is expected to copy the post's media URL
        // into the story document, as asserted below.
        db.collection("posts").document("fo_post6").update("mediaUrl", "https://cdn.example/fo6.jpg");
        String me = signIn("fo_sharer@example.com", 0);
        // The signed-in user follows the friend, and the share sheet is expected to list that
        // friend as its first recipient.
        db.document("users/" + me + "/following/fo_friend6").set(new HashMap<>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        row(main, "Share me around").findViewById(R.id.btnShare).performClick();
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        View friendRow = ((ViewGroup) sheet.findViewById(R.id.rvSharePostRecipients)).getChildAt(0);
        assertEquals("Fay Friend", ((TextView) friendRow.findViewById(R.id.txtRecipientName)).getText().toString());
        friendRow.findViewById(R.id.btnSendShare).performClick();
        idle();
        // The conversation id joins both uids with an underscore, the lesser one in
        // String.compareTo order first, so either party derives the same id; for example uids abc
        // and fo_friend6 give abc_fo_friend6 because 'a' sorts before 'f'.
        String conv = me.compareTo("fo_friend6") < 0 ? me + "_fo_friend6" : "fo_friend6_" + me;
        QuerySnapshot sent = db.collection("conversations").document(conv).collection("messages").get().getResult();
        // The first message in that conversation must reference the shared post by its id.
        assertEquals("fo_post6", sent.getDocuments().get(0).getString("sharedPostId"));
        // The story option sits on the same share sheet that was used to send to the chat.
        sheet.findViewById(R.id.optionShareToStory).performClick();
        idle();
        // The story is found by the sharer's uid and must carry the post's media URL.
        QuerySnapshot mine = db.collection("stories").whereEqualTo("userId", me).get().getResult();
        assertEquals("https://cdn.example/fo6.jpg", mine.getDocuments().get(0).getString("mediaUrl"));
        assertEquals("Added to your story ✨", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the row's menu, picks boost, then presses the positive button of the confirmation
     * dialog; the cast requires the latest dialog at that point to be an AlertDialog.
     */
    private void boost(MainActivity main, String caption) {
        row(main, caption).findViewById(R.id.btnPostMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.optionBoostPost).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Creates and signs in a new account, then writes its user document keyed by uid with the
     * given points balance; the username is the email's part before '@', e.g. local part fo_poor
     * gives username fo_poor.
     */
    private String signIn(String email, long points) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Sangfy#2026");
        idle();
        // The current user is read only after idle() so the account-creation task has completed.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Feed Tester");
        user.put("username", email.substring(0, email.indexOf('@')));
        user.put("isProfileComplete", true);
        user.put("points", points);
        db.collection("users").document(me).set(user);
        idle();
        return me;
    }

    /**
     * Writes a public post with both authorId and userId set to the author, zero likes and the
     * current time as createdAtMillis, then idles so the write lands before the feed is built.
     */
    private void putPost(String id, String author, String caption) {
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", author);
        post.put("userId", author);
        post.put("caption", caption);
        post.put("visibility", "public");
        post.put("likesCount", 0);
        post.put("createdAtMillis", System.currentTimeMillis());
        db.collection("posts").document(id).set(post);
        idle();
    }

    private static View row(MainActivity main, String caption) {
        ViewGroup list = main.findViewById(R.id.rvFeed);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txtCaption);
            // contentEquals compares the String with the CharSequence from getText without
            // converting it, and the null check skips children that have no caption view.
            if (t != null && caption.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no feed row " + caption);
    }

    /**
     * Reads a document by slash path; getResult throws IllegalStateException if the task has not
     * completed, so callers rely on the preceding idle().
     */
    private DocumentSnapshot doc(String path) {
        return db.document(path).get().getResult();
    }

    /**
     * Advances the paused main looper twenty times by 100 ms, two seconds in all, so callbacks
     * that post further work also get to run.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
