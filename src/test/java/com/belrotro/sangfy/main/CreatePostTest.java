/*
 * Runs the create-post flow inside MainActivity under Robolectric, with a paused looper that
 * idle() drives in two-second bursts. signUp points uploads at a local loopback server through a
 * system property and creates a user with a complete profile. photo writes a small JPEG, crop
 * plays the crop screen and returns its result, and submit presses the button and polls the posts
 * collection for the user's post. The tests then check the stored post, the author and hashtag
 * counters, mention notifications, and feed rows found by rowWithCaption.
 */
package com.belrotro.sangfy.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CreatePostFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create tab: a post with text and one photo is cropped, uploaded, written to posts and shown in the feed;
 * a text post stores its id, the author's post date and count, its tag count and a mention notice;
 * a photo chosen through the sheet's system picker lands the same way; a two-photo post shows as a carousel.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp")
public class CreatePostTest {

    @Test
    public void photoPostIsPublishedAndShownInTheFeed() throws Exception {
        String me = signUp("cp-poster@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabCreate).performClick();
        idle();
        ((TextView) main.findViewById(R.id.etPostContent)).setText("Sunset from the pier");
        // The create tab's fragment is registered under tab_2; addPickedMedia and selectedMedia
        // are used on it directly.
        CreatePostFragment create = (CreatePostFragment) main.getSupportFragmentManager().findFragmentByTag("tab_2");
        // What the gallery sheet hands on when a photo is tapped; the photo then goes to the crop screen.
        create.addPickedMedia(Collections.singletonList(photo(main)));
        crop(main);
        // One picked and cropped photo gives exactly one selected item.
        assertEquals(1, create.selectedMedia.size());

        DocumentSnapshot post = submit(main, db, me);
        assertEquals("Sunset from the pier", post.getString("caption"));

        // The feed is read only after twenty rounds of idling with short real sleeps, which gives
        // the feed's load and row binding time to run.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        View row = rowWithCaption(main.findViewById(R.id.rvFeed), "Sunset from the pier");
        assertNotNull("the post shows in the feed", row);
        // A visible layoutMedia shows that the single uploaded photo is bound in the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutMedia).getVisibility());
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void textPostStoresItsIdDatesAndTagCountAndNotifiesTheMentionedUser() throws Exception {
        String me = signUp("cp-mentioner@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> friend = new HashMap<>();
        friend.put("uid", "cp-friend");
        friend.put("username", "cp_friend");
        // The friend profile carries the username cp_friend, which the @cp_friend mention in the
        // text must resolve to.
        db.collection("users").document("cp-friend").set(friend);
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabCreate).performClick();
        idle();
        ((TextView) main.findViewById(R.id.etPostContent)).setText("Morning #cpdawn with @cp_friend");
        // No media is picked, so no crop or upload step comes before this post is written.
        main.findViewById(R.id.btnSubmitPost).performClick();
        DocumentSnapshot post = null;
        // Polls up to 50 times until a post by this author exists and already carries a postId
        // field, because the next check compares that field with the document id.
        for (int i = 0; i < 50 && (post == null || post.getString("postId") == null); i++) {
            idle();
            QuerySnapshot mine = get(db.collection("posts").whereEqualTo("authorId", me));
            post = mine.isEmpty() ? null : mine.getDocuments().get(0);
        }
        assertNotNull("the post is written", post);
        assertEquals(post.getId(), post.getString("postId"));
        DocumentSnapshot user = db.collection("users").document(me).get().getResult();
        // The expected value comes from the tracker's own today string, so the comparison holds
        // whatever date format that method uses.
        assertEquals(unnamed.DailyUsageTracker.getTodayDate(), user.getString("lastPostDate"));
        assertEquals(Long.valueOf(1), user.getLong("postsCount"));
        // The tag is counted under its text without the hash sign: #cpdawn is stored as the
        // document cpdawn.
        assertEquals(Long.valueOf(1), db.collection("hashtags").document("cpdawn").get().getResult().getLong("postsCount"));
        // Exactly one notification must reach the mentioned user, and it is linked to the post by
        // postId.
        List<DocumentSnapshot> notes = get(db.collection("users").document("cp-friend").collection("notifications")).getDocuments();
        assertEquals(1, notes.size());
        assertEquals("mention", notes.get(0).getString("type"));
        assertEquals("mentioned you in a post", notes.get(0).getString("message"));
        assertEquals(post.getId(), notes.get(0).getString("postId"));
        db.collection("posts").document(post.getId()).delete();
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void photoFromTheSystemPickerIsPublished() throws Exception {
        String me = signUp("cp-browser@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabCreate).performClick();
        idle();
        // The quick gallery button opens the media sheet as a dialog fragment in the create
        // fragment's child manager, under the tag PostMediaGallery.
        main.findViewById(R.id.btnQuickGallery).performClick();
        idle();
        CreatePostFragment create = (CreatePostFragment) main.getSupportFragmentManager().findFragmentByTag("tab_2");
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) create.getChildFragmentManager().findFragmentByTag("PostMediaGallery");
        sheet.getDialog().findViewById(R.id.btnBrowseSystemPicker).performClick();
        idle();
        // The system picker is started for a result; its intent is taken off the queue and
        // answered with the test photo as if the user had chosen it.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(photo(main)));
        idle();
        // The chosen photo then takes the same crop path as one picked in the sheet.
        crop(main);
        assertEquals(1, create.selectedMedia.size());

        submit(main, db, me);
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void twoPhotoPostShowsAsACarouselInTheFeed() throws Exception {
        String me = signUp("cp-carousel@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The post is written straight to Firestore, bypassing the create tab, so only the feed's
        // rendering of it is under test.
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", me);
        post.put("userId", me);
        post.put("caption", "Two photos from the hills");
        post.put("visibility", "public");
        // Two URLs make the row use the media pager, which the assertions below check.
        post.put("mediaUrls", java.util.Arrays.asList("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg"));
        post.put("createdAtMillis", System.currentTimeMillis());
        db.collection("posts").document("cp-carousel-post").set(post);
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View row = rowWithCaption(main.findViewById(R.id.rvFeed), "Two photos from the hills");
        assertNotNull("the post shows in the feed", row);
        View pager = row.findViewById(R.id.viewPagerPostMedia);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertNotNull("a page shows the first photo", pager.findViewById(R.id.imgCarouselItem));
        db.collection("posts").document("cp-carousel-post").delete();
        db.collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    private static String signUp(String email) throws Exception {
        // The value returned by the loopback server's start becomes the port of the base URL set
        // in the sangfy.cloudinary.url property, which is set before any upload begins.
        System.setProperty("sangfy.cloudinary.url", "http://127.0.0.1:" + loopback.CloudinaryServer.start(0) + "/");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Cara Poster");
        // The username is the part before '@' with hyphens turned into underscores, so
        // cp-mentioner becomes cp_mentioner.
        user.put("username", email.substring(0, email.indexOf('@')).replace('-', '_'));
        user.put("isProfileComplete", true);
        FirebaseFirestore.getInstance().collection("users").document(me).set(user);
        idle();
        return me;
    }

    /**
     * Writes a 64 by 48 bitmap of one colour as a JPEG into the cache directory and returns a file
     * Uri that both picking paths can pass on.
     */
    private static Uri photo(MainActivity main) throws Exception {
        File photo = new File(main.getCacheDir(), "cp_photo.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(photo);
    }

    /** Runs the crop screen that a picked photo opens and hands its result back. */
    private static void crop(MainActivity main) {
        // Pops the crop intent the app started for a result and runs the crop screen on it. It
        // then feeds that screen's result code and intent back to MainActivity as if the crop had
        // returned.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
    }

    /** Submits the post and waits until it is written with its one uploaded photo URL. */
    private static DocumentSnapshot submit(MainActivity main, FirebaseFirestore db, String me) throws Exception {
        main.findViewById(R.id.btnSubmitPost).performClick();
        DocumentSnapshot post = null;
        // Runs up to 150 rounds of idling plus a 100 ms real sleep, about fifteen seconds of sleep
        // in all. The sleep gives work outside the main looper real time to progress while idle
        // runs the callbacks.
        for (int i = 0; i < 150 && post == null; i++) {
            idle();
            Thread.sleep(100);
            QuerySnapshot mine = get(db.collection("posts").whereEqualTo("authorId", me));
            if (!mine.isEmpty()) post = mine.getDocuments().get(0);
        }
        assertNotNull("the post is written", post);
        List<?> urls = (List<?>) post.get("mediaUrls");
        // The stored post must hold exactly one URL, and that URL must contain the upload path.
        assertEquals(1, urls.size());
        assertTrue(String.valueOf(urls.get(0)), String.valueOf(urls.get(0)).contains("/image/upload/"));
        return post;
    }

    /**
     * Checks only the list's direct children, so only rows that are currently attached can match.
     * Returns null for a view that is not a group, or when no row's txtCaption equals the caption.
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
     * Runs the query and idles so its task can complete before the result is read; getResult
     * throws if the task is still pending or has failed.
     */
    private static QuerySnapshot get(com.google.firebase.firestore.Query q) {
        com.google.android.gms.tasks.Task<QuerySnapshot> t = q.get();
        idle();
        return t.getResult();
    }

    /**
     * Twenty passes of 100 ms each advance the paused main looper by two seconds, running any
     * tasks that fall due within that time.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
