/*
 * Runs CreateStoryActivity under Robolectric with the media upload address, set through the
 * sangfy.cloudinary.url system property, pointed at a loopback server started on port 0, whose
 * returned port is put into the URL. Text and photo stories are posted, then the stories
 * collection is polled by userId until a document appears, because the upload needs real time
 * passing as well as looper idling. One test watches MainActivity's upload banner while a story
 * posts, and one checks that posting with no text shows a toast and keeps the activity open. Auth
 * is signed out after each test because FirebaseAuth.getInstance() is shared.
 */
package com.belrotro.sangfy.stories;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.StoryMediaCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A text story for followers only and a photo story are uploaded (through the Storage quarantine and finalizing) and written as the user's stories; an empty text story is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreateStoryTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aTextStoryForFollowersIsPosted() throws Exception {
        System.setProperty("sangfy.cloudinary.url", "http://127.0.0.1:" + loopback.CloudinaryServer.start(0) + "/");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cs_author@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        CreateStoryActivity a = Robolectric.buildActivity(CreateStoryActivity.class).setup().get();
        idle();

        // The audience chip opens a dialog; choosing the followers option must change the label
        // under the chip.
        a.findViewById(R.id.chipStoryAudience).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.optionVisFollowers).performClick();
        idle();
        assertEquals("(Followers)", ((TextView) a.findViewById(R.id.txtStoryAudienceLabel)).getText().toString());

        ((EditText) a.findViewById(R.id.etStoryText)).setText("Good morning!");
        // The text story is expected to be stored as an image, with a media URL under
        // /image/upload/ on the loopback server.
        a.findViewById(R.id.btnPostStory).performClick();
        DocumentSnapshot story = null;
        // Each round runs a second of looper time and sleeps 100 ms, for up to 150 rounds,
        // stopping at the first document written for this user.
        for (int i = 0; i < 150 && story == null; i++) {
            idle();
            Thread.sleep(100);
            QuerySnapshot mine = FirebaseFirestore.getInstance().collection("stories").whereEqualTo("userId", me).get().getResult();
            if (!mine.isEmpty()) story = mine.getDocuments().get(0);
        }
        assertNotNull("the story is written", story);
        assertEquals("followers", story.getString("visibility"));
        assertEquals("image", story.getString("mediaType"));
        assertTrue(story.getString("mediaUrl").contains("/image/upload/"));
        // A successful post finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPhotoStoryIsPosted() throws Exception {
        System.setProperty("sangfy.cloudinary.url", "http://127.0.0.1:" + loopback.CloudinaryServer.start(0) + "/");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cs_photo@example.com", "Sangfy#2026");
        idle();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The mode extra opens the activity for a photo story rather than a text one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateStoryActivity.class).putExtra("mode", "photo");
        CreateStoryActivity a = Robolectric.buildActivity(CreateStoryActivity.class, intent).setup().get();
        idle();
        // A real 64 by 48 JPEG is written to the cache so that the file URI handed to the callback
        // can be read.
        File photo = new File(a.getCacheDir(), "cs_photo.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF33AA66);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // What the system picker hands on once a photo is chosen.
        new StoryMediaCallback(a, 0).onResult(Uri.fromFile(photo));
        ((EditText) a.findViewById(R.id.etMediaCaption)).setText("Park day");
        a.findViewById(R.id.btnPostStory).performClick();
        DocumentSnapshot story = null;
        for (int i = 0; i < 150 && story == null; i++) {
            idle();
            Thread.sleep(100);
            QuerySnapshot mine = FirebaseFirestore.getInstance().collection("stories").whereEqualTo("userId", me).get().getResult();
            if (!mine.isEmpty()) story = mine.getDocuments().get(0);
        }
        assertNotNull("the story is written", story);
        assertEquals("image", story.getString("mediaType"));
        assertEquals("Park day", story.getString("caption"));
        // The photo went up to its Storage quarantine path and was finalized: the ticket holds the story's URL, which serves it.
        String url = story.getString("mediaUrl");
        // The media_uploads entry is looked up by the story's URL; it must be marked ready and
        // still name its quarantine path.
        DocumentSnapshot ticket = FirebaseFirestore.getInstance().collection("media_uploads").whereEqualTo("url", url).get().getResult().getDocuments().get(0);
        assertEquals("ready", ticket.getString("status"));
        assertNotNull(ticket.getString("quarantinePath"));
        // The URL must actually serve the photo from the loopback server.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void aStoryUploadShowsInTheHomeBanner() throws Exception {
        System.setProperty("sangfy.cloudinary.url", "http://127.0.0.1:" + loopback.CloudinaryServer.start(0) + "/");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cs_banner@example.com", "Sangfy#2026");
        idle();
        // MainActivity is created first so its upload banner already exists when the post starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        CreateStoryActivity a = Robolectric.buildActivity(CreateStoryActivity.class).setup().get();
        idle();
        ((EditText) a.findViewById(R.id.etStoryText)).setText("Banner check");
        a.findViewById(R.id.btnPostStory).performClick();
        // A single idleMainLooper() runs only tasks due now, so the banner is caught in its
        // Posting state before the upload can finish.
        ShadowLooper.idleMainLooper();
        android.view.View banner = main.findViewById(R.id.layoutUploadProgressBanner);
        TextView title = main.findViewById(R.id.txtUploadBannerTitle);
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());
        assertEquals("Posting...", title.getText().toString());
        boolean published = false;
        // Up to 150 rounds of 100 ms looper time and 50 ms sleep, until the visible banner's title
        // reads as published.
        for (int i = 0; i < 150 && !published; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            published = banner.getVisibility() == android.view.View.VISIBLE && "✓ Published!".contentEquals(title.getText());
        }
        assertTrue("the banner shows the story as published", published);
    }

    @Test
    public void anEmptyTextStoryIsRefused() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cs_blank@example.com", "Sangfy#2026");
        idle();
        CreateStoryActivity a = Robolectric.buildActivity(CreateStoryActivity.class).setup().get();
        idle();
        // No text was typed, so posting must be refused.
        a.findViewById(R.id.btnPostStory).performClick();
        idle();
        assertEquals("Please type a story ✨", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * Ten rounds of 100 ms move the paused looper clock by a second, running callbacks posted by
     * earlier ones.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
