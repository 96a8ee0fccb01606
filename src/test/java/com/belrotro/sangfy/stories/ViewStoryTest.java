/*
 * Exercises ViewStoryActivity from both sides: putStory seeds a story, open() shows an owner's
 * stories, and each test clicks a control and checks Firestore paths with exists() or a query.
 * Replies land in the one-to-one conversation whose id joins the two uids in sorted order, shares
 * go through a search sheet that lists group conversations, and the owner's options sheet leads to
 * viewers, sharing and reporting. Deletion is checked against a loopback media server, where the
 * photo's URL goes from 200 to 404. Two tests read the activity's own fields, the stories list and
 * current index, and the player, to check navigation and the player's cache directory.
 */
package com.belrotro.sangfy.stories;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.MediaDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Viewing another user's story marks it viewed; a viewer likes, replies, shares and reports it; the owner sees its viewers, shares it from its options and deletes it with its photo. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewStoryTest {
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aViewerMarksItViewedLikesItAndReplies() {
        String owner = "vs_owner1";
        putStory("vs_story1", owner);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_viewer@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();

        ViewStoryActivity a = open(owner);
        assertFalse(a.isFinishing());
        // Opening another user's story writes a view record under the viewer's uid.
        assertTrue(exists("stories/vs_story1/views/" + me));

        a.findViewById(R.id.btnStoryLike).performClick();
        idle();
        assertTrue(exists("stories/vs_story1/likes/" + me));

        ((EditText) a.findViewById(R.id.etStoryReplyInput)).setText("Love this!");
        a.findViewById(R.id.btnSendStoryInline).performClick();
        idle();
        // The conversation id puts the smaller uid first and joins them with an underscore: abc
        // and vs_owner1 give abc_vs_owner1.
        String conv = me.compareTo(owner) < 0 ? me + "_" + owner : owner + "_" + me;
        QuerySnapshot msgs = db.collection("conversations").document(conv).collection("messages").get().getResult();
        assertEquals(1, msgs.size());
        // The reply is a story_reply message that carries the story id.
        assertEquals("story_reply", msgs.getDocuments().get(0).getString("type"));
        assertEquals("vs_story1", msgs.getDocuments().get(0).getString("sharedStoryId"));
    }

    @Test
    public void aViewerUnlikesIt() {
        putStory("vs_story10", "vs_owner10");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_unliker@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ViewStoryActivity a = open("vs_owner10");
        a.findViewById(R.id.btnStoryLike).performClick();
        idle();
        // A second tap on like must remove the like record again.
        a.findViewById(R.id.btnStoryLike).performClick();
        idle();
        assertFalse(exists("stories/vs_story10/likes/" + me));
    }

    @Test
    public void aViewerSharesItToAGroup() {
        putStory("vs_story3", "vs_owner3");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_sharer@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The group conversation lists the signed-in user as a member, so a search on part of its
        // title can find it in the share sheet.
        Map<String, Object> group = new HashMap<>();
        group.put("isGroup", true);
        group.put("groupTitle", "Vera Share Club");
        group.put("memberIds", Arrays.asList(me, "vs_friend"));
        db.collection("conversations").document("vs_group").set(group);
        idle();

        ViewStoryActivity a = open("vs_owner3");
        a.findViewById(R.id.btnStoryShare).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etSearchProfileToShare)).setText("Vera Share");
        idle();
        RecyclerView list = sheet.findViewById(R.id.rvShareProfileUsers);
        // The first row of the search results must be the group, shown under its title.
        assertEquals("Vera Share Club", ((TextView) list.getChildAt(0).findViewById(R.id.txtShareUserName)).getText().toString());
        list.getChildAt(0).performClick();
        idle();
        // Tapping a row selects it; the send button then shares the story to every selected row.
        sheet.findViewById(R.id.btnSendMultipleProfiles).performClick();
        idle();
        QuerySnapshot msgs = db.collection("conversations").document("vs_group").collection("messages").get().getResult();
        assertEquals(1, msgs.size());
        assertEquals("story_share", msgs.getDocuments().get(0).getString("type"));
        assertEquals("Story sent ✨", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupAdminSharingItStaysAdmin() {
        putStory("vs_story8", "vs_owner8");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_admin@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> group = new HashMap<>();
        group.put("isGroup", true);
        group.put("groupTitle", "Ada Admin Club");
        group.put("memberIds", Arrays.asList(me, "vs_friend"));
        db.collection("conversations").document("vs_group8").set(group);
        Map<String, Object> row = new HashMap<>();
        row.put("userId", me);
        row.put("role", "admin");
        // The member row gives the user the admin role, which sharing to the group must leave
        // unchanged.
        db.collection("conversations").document("vs_group8").collection("members").document(me).set(row);
        idle();

        ViewStoryActivity a = open("vs_owner8");
        a.findViewById(R.id.btnStoryShare).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etSearchProfileToShare)).setText("Ada Admin");
        idle();
        ((RecyclerView) sheet.findViewById(R.id.rvShareProfileUsers)).getChildAt(0).performClick();
        idle();
        sheet.findViewById(R.id.btnSendMultipleProfiles).performClick();
        idle();
        assertEquals("admin", db.document("conversations/vs_group8/members/" + me).get().getResult().getString("role"));
    }

    @Test
    public void theOwnerSeesWhoViewedIt() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_owner4@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        putStory("vs_story4", me);
        // One view from another user is seeded, so the viewers sheet must say 1 view in the
        // singular and list one row.
        Map<String, Object> view = new HashMap<>();
        view.put("viewerId", "vs_seen_by");
        view.put("viewedAt", new Timestamp(new Date()));
        db.document("stories/vs_story4/views/vs_seen_by").set(view);
        idle();

        ViewStoryActivity a = open(me);
        a.findViewById(R.id.btnStoryOptions).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rowStoryViewers).performClick();
        idle();
        Dialog viewers = ShadowDialog.getLatestDialog();
        assertEquals("1 view", ((TextView) viewers.findViewById(R.id.txtStoryViewersSubtitle)).getText().toString());
        assertEquals(1, ((RecyclerView) viewers.findViewById(R.id.rvStoryViewers)).getAdapter().getItemCount());
    }

    @Test
    public void theOwnerSharesItOrSeesItsViewersFromItsOptionsAndItWaitsUnderTheSheet() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_owner7@example.com", "Sangfy#2026");
        idle();
        putStory("vs_story7", FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Each pair is an options row and the close button of the sheet that row opens.
        int[][] rows = {{R.id.rowStoryShare, R.id.btnCloseShareProfileSheet}, {R.id.rowStoryViewers, R.id.btnCloseViewersSheet}};
        for (int[] row : rows) {
            ViewStoryActivity a = open(FirebaseAuth.getInstance().getCurrentUser().getUid());
            a.findViewById(R.id.btnStoryOptions).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(row[0]).performClick();
            // Ten seconds of looper time pass while the sheet is shown, yet the activity must not
            // finish, so playback is held while the sheet is up.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertFalse("the story stays paused under the sheet", a.isFinishing());

            sheet.findViewById(row[1]).performClick();
            // Another ten seconds after closing lets the single story play to its end and finish
            // the activity.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue("closing the sheet resumes the story, which plays to its end", a.isFinishing());
        }
    }

    @Test
    public void aViewerReportsIt() {
        putStory("vs_story5", "vs_owner5");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_reporter@example.com", "Sangfy#2026");
        idle();
        ViewStoryActivity a = open("vs_owner5");
        a.findViewById(R.id.btnStoryOptions).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rowStoryReport).performClick();
        idle();
        assertEquals("Story reported for review 🛡️", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerDeletesItAndItsPhoto() throws Exception {
        System.setProperty("sangfy.cloudinary.url", "http://127.0.0.1:" + loopback.CloudinaryServer.start(0) + "/");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("vs_owner2@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A real 32 by 32 JPEG is written so the upload has a file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vs_photo.jpg");
        Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A one-element array lets the anonymous callback hand the URL back to the test.
        String[] url = new String[1];
        MediaDataManager.getInstance().processUriAsync(RuntimeEnvironment.getApplication(), Uri.fromFile(photo), 5, me,
                new CloudinaryUploadManager.UploadCallback() {
                    public void onProgress(int percent) { }
                    public void onSuccess(CloudinaryResponse response) { url[0] = response.getUrl(); }
                    public void onError(String error) { }
                });
        // Up to 150 rounds of one second of looper time and a 100 ms sleep, until the upload
        // reports its URL.
        for (int i = 0; i < 150 && url[0] == null; i++) {
            idle();
            Thread.sleep(100);
        }
        putStory("vs_story2", me);
        // The story's empty media URL is replaced with the uploaded one, so deleting the story has
        // a photo to remove.
        db.collection("stories").document("vs_story2").update("mediaUrl", url[0]);
        idle();
        assertEquals(200, status(url[0]));

        ViewStoryActivity a = open(me);
        a.findViewById(R.id.btnDeleteStory).performClick();
        // Polls the server, up to 50 rounds, until the photo URL stops answering 200.
        for (int i = 0; i < 50 && status(url[0]) == 200; i++) {
            idle();
            Thread.sleep(100);
        }
        assertFalse(exists("stories/vs_story2"));
        assertTrue(a.isFinishing());
        assertEquals("the photo is gone from the media server", 404, status(url[0]));
    }

    @Test
    public void aStoryAfterASponsoredOneShowsItsOwnerAgain() {
        // The owner's users document supplies the name the header must show.
        Map<String, Object> user = new HashMap<>();
        user.put("displayName", "Nora Vale");
        db.collection("users").document("vs_owner9").set(user);
        for (int i = 1; i <= 4; i++) putStory("vs_story9_" + i, "vs_owner9");
        ViewStoryActivity a = open("vs_owner9");
        // Starting at the first story, four taps must land on vs_story9_4, so the list holds one
        // more entry before it than the four seeded; the header must then show the owner's name
        // again.
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.touchAreaNext).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("vs_story9_4", a.stories.get(a.currentIndex).getStoryId());
        assertEquals("Nora Vale", ((TextView) a.findViewById(R.id.txtStoryUsername)).getText().toString());
    }

    @Test
    public void storiesPlayThroughTheVideoCache() {
        putStory("vs_story6", "vs_owner6");
        ViewStoryActivity a = open("vs_owner6");
        // The player comes from VideoCacheManager: its media is read through the sangfy_video_cache store.
        unnamed.ep0 sources = (unnamed.ep0) ((unnamed.dp0) ((unnamed.ao2) a.player).builder.d).value;
        assertEquals("sangfy_video_cache", ((unnamed.dx) sources.b).b.cacheDir.getName());
    }

    /**
     * Each seeded story is public, created now and expires an hour from now, with an empty media
     * URL.
     */
    private void putStory(String id, String owner) {
        Map<String, Object> story = new HashMap<>();
        story.put("storyId", id);
        story.put("userId", owner);
        story.put("mediaType", "image");
        story.put("mediaUrl", "");
        story.put("visibility", "public");
        story.put("createdAtMillis", System.currentTimeMillis());
        story.put("expiresAt", new Timestamp(new Date(System.currentTimeMillis() + 3_600_000L)));
        db.collection("stories").document(id).set(story);
        idle();
    }

    private ViewStoryActivity open(String owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewStoryActivity.class);
        intent.putExtra("user_id", owner);
        intent.putExtra("user_name", "Owner");
        ViewStoryActivity a = Robolectric.buildActivity(ViewStoryActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Each call opens a new connection; getResponseCode() sends the request and returns the HTTP
     * status.
     */
    private static int status(String url) throws Exception {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /**
     * getResult() is called without idling here, so callers run idle() first to let pending writes
     * and reads settle.
     */
    private boolean exists(String path) {
        return db.document(path).get().getResult().exists();
    }

    /**
     * Ten rounds of 100 ms move the paused looper clock by a second, running callbacks posted by
     * earlier ones.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
