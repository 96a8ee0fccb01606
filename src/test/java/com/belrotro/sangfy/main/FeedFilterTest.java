/*
 * Seeds Firestore with a viewer, five authors with one public post each, block and follow links,
 * and seven stories. It then opens MainActivity and reads the home fragment's adapter lists
 * directly to see which posts and story groups were kept. A second test seeds a banned author and
 * checks that the author's post is absent after the first load. Each step is followed by idle()
 * because the main looper is paused.
 */
package com.belrotro.sangfy.main;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.UserStoryGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home leaves out posts and stories of people blocked either way, and stories that are private, for followers only, or expired. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedFilterTest {

    @Test
    public void blockedPeopleAndClosedStoriesStayOutOfHome() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ff-viewer@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(user("ff_viewer"));
        // Each id gets a profile and a post whose document id is "ff-post-" plus the author id,
        // which is the form the assertions look up.
        for (String id : new String[]{"ff-blocked", "ff-blocker", "ff-friend", "ff-stranger", "ff-open"}) {
            db.collection("users").document(id).set(user(id.replace('-', '_')));
            Map<String, Object> post = new HashMap<>();
            post.put("authorId", id);
            post.put("caption", "post by " + id);
            post.put("visibility", "public");
            post.put("createdAtMillis", System.currentTimeMillis());
            db.collection("posts").document("ff-post-" + id).set(post);
        }
        // blocked lists accounts the viewer blocked and blocked_by lists accounts that blocked the
        // viewer. Both authors are expected to vanish from home. following makes ff-friend a
        // followed account.
        db.collection("users").document(me).collection("blocked").document("ff-blocked").set(new HashMap<>(Map.of("blockedAt", 1L)));
        db.collection("users").document(me).collection("blocked_by").document("ff-blocker").set(new HashMap<>(Map.of("blockedAt", 1L)));
        db.collection("users").document(me).collection("following").document("ff-friend").set(new HashMap<>(Map.of("createdAtMillis", 1L)));
        // Stories s1 to s6 expire an hour from now, while s7 expired a second ago and its owner
        // ff-old has no profile. s1 (followers-only, followed) and s6 (public) are expected to
        // show. s2 (followers-only, not followed), s3 (private), s4 and s5 (blocked either way)
        // and s7 (expired) are expected to stay out.
        long now = System.currentTimeMillis();
        story(db, "ff-s1", "ff-friend", "followers", now + 3_600_000L);
        story(db, "ff-s2", "ff-stranger", "followers", now + 3_600_000L);
        story(db, "ff-s3", "ff-stranger", "private", now + 3_600_000L);
        story(db, "ff-s4", "ff-blocked", "public", now + 3_600_000L);
        story(db, "ff-s5", "ff-blocker", "public", now + 3_600_000L);
        story(db, "ff-s6", "ff-open", "public", now + 3_600_000L);
        story(db, "ff-s7", "ff-old", "public", now - 1_000L);
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fragment is found by the tag "tab_0", and its adapters are read directly instead of
        // through views.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_0");

        Set<String> feed = new HashSet<>();
        // posts holds Object, so each item is cast to Post, and a non-Post item would throw
        // ClassCastException here.
        for (Object p : home.postAdapter.posts) feed.add(((Post) p).getPostId());
        assertTrue(feed.contains("ff-post-ff-friend"));
        // The stranger's public post is expected to stay, even though the stranger's
        // followers-only and private stories are left out.
        assertTrue(feed.contains("ff-post-ff-stranger"));
        assertFalse(feed.contains("ff-post-ff-blocked"));
        assertFalse(feed.contains("ff-post-ff-blocker"));

        Set<String> storyOwners = new HashSet<>();
        for (Object g : home.postPlaceholderAdapter.items) storyOwners.add(((UserStoryGroup) g).getUserId());
        // Story groups from data outside this test may be present, so owners without the ff-
        // prefix are dropped before the exact comparison.
        storyOwners.removeIf(owner -> !owner.startsWith("ff-"));
        assertEquals(new HashSet<>(java.util.Arrays.asList("ff-friend", "ff-open")), storyOwners);
        for (String id : new String[]{"ff-blocked", "ff-blocker", "ff-friend", "ff-stranger", "ff-open"}) {
            db.collection("users").document(id).delete();
            db.collection("posts").document("ff-post-" + id).delete();
        }
        for (int i = 1; i <= 7; i++) db.collection("stories").document("ff-s" + i).delete();
        db.collection("users").document(me).delete();
        idle();
        auth.signOut();
    }

    /** A banned author not yet in the user cache is left out once the feed has loaded the author. */
    @Test
    public void bannedAuthorStaysOutOfFirstLoad() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ff-viewer2@example.com", "Sangfy#2026");
        idle();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(auth.getCurrentUser().getUid()).set(user("ff_viewer2"));
        // isBanned is set only on the author's profile, and nothing on the post itself marks it.
        Map<String, Object> banned = user("ff_banned");
        banned.put("isBanned", true);
        db.collection("users").document("ff-banned").set(banned);
        // Map.of returns an immutable map, so it is copied into a HashMap before createdAtMillis
        // is added.
        Map<String, Object> post = new HashMap<>(Map.of("authorId", "ff-banned", "caption", "banned", "visibility", "public"));
        post.put("createdAtMillis", System.currentTimeMillis());
        db.collection("posts").document("ff-post-banned").set(post);
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_0");
        // The instanceof check skips non-Post items, so the assertion fails only if a Post with
        // the banned post's id is present.
        for (Object p : home.postAdapter.posts) assertFalse(p instanceof Post && "ff-post-banned".equals(((Post) p).getPostId()));
        db.collection("posts").document("ff-post-banned").delete();
        db.collection("users").document("ff-banned").delete();
        idle();
        auth.signOut();
    }

    /**
     * Uses the username as the display name as well, and marks every profile complete.
     */
    private static Map<String, Object> user(String username) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", username);
        user.put("username", username);
        user.put("isProfileComplete", true);
        return user;
    }

    /**
     * Writes a story document keyed by id, with an image media URL, the owner, the visibility and
     * an absolute expiresAt in milliseconds. createdAtMillis is the current time.
     */
    private static void story(FirebaseFirestore db, String id, String owner, String visibility, long expiresAt) {
        Map<String, Object> story = new HashMap<>();
        story.put("storyId", id);
        story.put("userId", owner);
        story.put("mediaType", "image");
        story.put("mediaUrl", "https://media.example/" + id + ".jpg");
        story.put("visibility", visibility);
        story.put("createdAtMillis", System.currentTimeMillis());
        story.put("expiresAt", expiresAt);
        db.collection("stories").document(id).set(story);
    }

    /**
     * Runs the paused main looper forward in twenty steps of 100 ms.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
