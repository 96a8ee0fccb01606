/*
 * Seeds 44 posts by one author and opens home. It checks that the first load holds at most 30 of
 * them, that repeated scrolling to the end brings in the rest with no post repeated, and that the
 * fragment's reachedEnd flag is then set. The try/finally deletes the posts and profile even when
 * an assertion fails.
 */
package com.belrotro.sangfy.main;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.models.Post;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home loads a first page, then further pages as the list is scrolled to its end, each post once, and stops at the end. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedPagingTest {
    /**
     * 44 is more than the 30 allowed on the first page, so at least one more page must load, for
     * example 30 and then 14.
     */
    private static final int MINE = 44;

    @Test
    public void scrollingToTheEndLoadsEveryPostOnceAndThenStops() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pg-reader@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Paula Pages");
        user.put("username", "pg_reader");
        user.put("isProfileComplete", true);
        db.collection("users").document(me).set(user);
        for (int i = 0; i < MINE; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("authorId", "pg-author");
            post.put("caption", "page post " + i);
            // Post i is i minutes older than post 0, which gives a strict newest-first order. The
            // zero-padded ids run from pg-post-00 to pg-post-43.
            post.put("createdAtMillis", System.currentTimeMillis() - i * 60_000L);
            db.collection("posts").document(String.format("pg-post-%02d", i)).set(post);
        }
        idle();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_0");
            // Only this test's posts are counted, through mine().
            assertTrue("the first page holds at most 30 posts", mine(home).size() <= 30);

            RecyclerView feed = home.feedRecycler;
            // Six rounds are more than the pages needed, so the later rounds also check that
            // nothing is added once the end is reached. Each round jumps to the third-last item,
            // then the 40-pixel scrollBy makes a real scroll after the jump.
            for (int i = 0; i < 6; i++) {
                feed.scrollToPosition(feed.getAdapter().getItemCount() - 3);
                idle();
                feed.scrollBy(0, 40);
                idle();
            }
            List<String> ids = mine(home);
            assertEquals(MINE, ids.size());
            // A set drops duplicates, so a size below 44 means some post was loaded twice.
            assertEquals("no post twice", MINE, new java.util.HashSet<>(ids).size());
            assertTrue(home.reachedEnd);
        } finally {
            for (int i = 0; i < MINE; i++) db.collection("posts").document(String.format("pg-post-%02d", i)).delete();
            db.collection("users").document(me).delete();
            idle();
            auth.signOut();
        }
    }

    /**
     * Collects, in adapter order, the ids of Post items that start with "pg-post-". Other items
     * and null ids are skipped.
     */
    private static List<String> mine(HomeFragment home) {
        List<String> ids = new ArrayList<>();
        for (Object p : home.postAdapter.posts) {
            if (p instanceof Post && ((Post) p).getPostId() != null && ((Post) p).getPostId().startsWith("pg-post-")) ids.add(((Post) p).getPostId());
        }
        return ids;
    }

    /**
     * Runs the paused main looper forward in twenty steps of 100 ms.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
