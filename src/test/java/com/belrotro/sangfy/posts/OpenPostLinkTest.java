/*
 * Checks that PostDetailActivity takes a post id from a VIEW intent's data URI in three link
 * shapes, loads that post from Firestore and shows its caption, its media pages, or a not-found
 * layout when no document exists. Each test builds the activity from an explicit intent, idles the
 * paused main looper once so the Firestore read delivers, then inspects views. The last test asks
 * the package manager which activity answers an implicit VIEW intent for a post link inside this
 * app's package.
 */
package com.belrotro.sangfy.posts;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A shared post link (/post/<id>, /p/<id> or ?id=<id>) opens that post, a post of several photos with its pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenPostLinkTest {

    @Test
    public void aLinkOpensItsPost() {
        // One stored post is reached through all three link forms; captionOf builds a new activity
        // for each.
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "ol_author");
        post.put("caption", "Linked post");
        FirebaseFirestore.getInstance().collection("posts").document("ol_post1").set(post);
        ShadowLooper.idleMainLooper();

        assertEquals("Linked post", captionOf("https://app.example/post/ol_post1"));
        assertEquals("Linked post", captionOf("https://app.example/p/ol_post1"));
        assertEquals("Linked post", captionOf("https://app.example/open?id=ol_post1"));
    }

    @Test
    public void aTwoPhotoPostOpensItsPages() {
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", "ol_author");
        // Two media URLs should give the pager two pages and a counter of current page over total,
        // reading 1/2 on the first page.
        post.put("mediaUrls", Arrays.asList("http://127.0.0.1:9/ol_a.jpg", "http://127.0.0.1:9/ol_b.jpg"));
        FirebaseFirestore.getInstance().collection("posts").document("ol_post2").set(post);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/post/ol_post2"), RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        PostDetailActivity a = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager2) a.findViewById(R.id.viewPagerMediaDetail)).getAdapter().getItemCount());
        assertEquals("1/2", ((TextView) a.findViewById(R.id.txtMediaCountDetail)).getText().toString());
    }

    @Test
    public void aLinkToADeletedPostShowsNotFound() {
        // No document with this id is written, so the load finds nothing and the not-found layout
        // must be shown.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/post/ol_gone"), RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        PostDetailActivity a = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.layoutPostNotFound).getVisibility());
    }

    @Test
    public void theSharedLinkIsTakenByThePostScreen() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the answer comes from its own manifest's
        // intent filters alone.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/post/ol_post1")).setPackage(app.getPackageName());
        assertEquals(PostDetailActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
    }

    /**
     * Opens the detail screen for a link and returns the caption shown after one idle pass; an
     * empty caption would mean the id was not read from the link or the load had not delivered.
     */
    private static String captionOf(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        PostDetailActivity a = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return ((TextView) a.findViewById(R.id.txtCaptionDetail)).getText().toString();
    }
}
