/*
 * Seeds story documents straight into Firestore with putStory and opens ViewStoryActivity for an
 * owner with open(), checking that an expired story, or another user's private one, leaves nothing
 * to show, so the activity finishes, while an owner still sees their own private story. The video
 * test registers fake durations with ShadowMediaMetadataRetriever for two content URIs and hands
 * each to StoryMediaCallback to check the 59-second cap. signIn creates and signs in a fresh user
 * each time, and the @After method signs them out.
 */
package com.belrotro.sangfy.stories;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.belrotro.sangfy.ui.home.CreateStoryActivity;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.StoryMediaCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Story rules: an expired story is not shown; another user's private story is skipped but its owner sees it; a video story is at most 59 s. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryRulesTest {
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void anExpiredStoryIsNotShown() {
        signIn("sr_viewer1@example.com");
        // A negative expiresIn puts expiresAt one second in the past.
        putStory("sr_story1", "sr_owner1", "public", -1_000L);
        ViewStoryActivity a = open("sr_owner1");
        assertTrue(a.isFinishing());
        assertEquals("No active stories found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersPrivateStoryIsSkipped() {
        signIn("sr_viewer2@example.com");
        putStory("sr_story2", "sr_owner2", "private", 3_600_000L);
        ViewStoryActivity a = open("sr_owner2");
        assertTrue(a.isFinishing());
        // A skipped story must not record a view for the signed-in viewer.
        assertFalse(db.document("stories/sr_story2/views/" + FirebaseAuth.getInstance().getCurrentUser().getUid())
                .get().getResult().exists());
    }

    @Test
    public void theOwnerSeesTheirPrivateStory() {
        String me = signIn("sr_owner3@example.com");
        // The owner is the signed-in user here, so the private story is shown and the activity
        // stays open.
        putStory("sr_story3", me, "private", 3_600_000L);
        assertFalse(open(me).isFinishing());
    }

    @Test
    public void aVideoLongerThan59SecondsIsRefused() {
        signIn("sr_video@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateStoryActivity.class).putExtra("mode", "video");
        CreateStoryActivity a = Robolectric.buildActivity(CreateStoryActivity.class, intent).setup().get();
        idle();
        Uri longClip = Uri.parse("content://media/external/video/media/601");
        Uri shortClip = Uri.parse("content://media/external/video/media/602");
        // 60000 ms must be refused and 59999 ms accepted; the kept duration is in whole seconds,
        // so 59999 becomes 59, while 60000 is reported as 60s in the toast.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(a, longClip), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(a, shortClip), MediaMetadataRetriever.METADATA_KEY_DURATION, "59999");

        // What the system picker hands on for each clip.
        new StoryMediaCallback(a, 1).onResult(longClip);
        assertEquals("⚠️ Story video cannot exceed 59 seconds! Selected: 60s.", ShadowToast.getTextOfLatestToast());
        // A refused clip leaves no media selected.
        assertNull(a.mediaUri);
        new StoryMediaCallback(a, 1).onResult(shortClip);
        assertEquals(shortClip, a.mediaUri);
        assertEquals(59L, a.selectedDuration);
    }

    private String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Sangfy#2026");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * expiresIn is added to the current time for expiresAt; the story is stamped as created a
     * minute ago, with an empty media URL.
     */
    private void putStory(String id, String owner, String visibility, long expiresIn) {
        Map<String, Object> story = new HashMap<>();
        story.put("storyId", id);
        story.put("userId", owner);
        story.put("mediaType", "image");
        story.put("mediaUrl", "");
        story.put("visibility", visibility);
        story.put("createdAtMillis", System.currentTimeMillis() - 60_000L);
        story.put("expiresAt", new Timestamp(new Date(System.currentTimeMillis() + expiresIn)));
        db.collection("stories").document(id).set(story);
        idle();
    }

    /**
     * The activity gets the owner's id and a display name as extras; idle() lets it load that
     * owner's stories before the caller checks it.
     */
    private ViewStoryActivity open(String owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewStoryActivity.class);
        intent.putExtra("user_id", owner);
        intent.putExtra("user_name", "Owner");
        ViewStoryActivity a = Robolectric.buildActivity(ViewStoryActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Ten rounds of 100 ms move the paused looper clock by a second, running callbacks posted by
     * earlier ones.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
