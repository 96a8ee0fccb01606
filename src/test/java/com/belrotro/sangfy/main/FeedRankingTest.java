/*
 * Checks the home feed's ordering by building Post objects in memory, passing them to a MultiTask
 * bound to the live home fragment, and reading back the fragment's posts list. @Before signs up a
 * fresh account and opens MainActivity so the fragment exists, and @After deletes the profile and
 * signs out. Each test states the order of post ids it expects for given interests, authors and
 * ages.
 */
package com.belrotro.sangfy.main;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserInterest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HomeFragment;
import unnamed.MultiTask;

import static org.junit.Assert.assertEquals;

/** The home feed's ranking (interest match, own posts, blocked or closed accounts, variety of authors). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedRankingTest {
    private static final long HOUR = 3_600_000L;
    private HomeFragment home;
    private String me;

    @Before
    public void signInAndOpenHome() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // nanoTime makes the email new on each call, because @Before runs once per test.
        auth.createUserWithEmailAndPassword("rk-viewer" + System.nanoTime() + "@example.com", "Sangfy#2026");
        idle();
        me = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Rina Rank");
        user.put("username", "rk_viewer");
        user.put("isProfileComplete", true);
        FirebaseFirestore.getInstance().collection("users").document(me).set(user);
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The rankings are read from this fragment, found under "tab_0".
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_0");
    }

    @After
    public void signOut() {
        FirebaseFirestore.getInstance().collection("users").document(me).delete();
        idle();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aPostOnAnInterestOutranksAnEqualOneAndASuppressedTopicSinks() {
        // Both posts are five hours old, so only the topic separates them. The topic is "Travel"
        // while the interest key is "travel", and travel is expected first.
        Post travel = post("rk-travel", "rk-a", 5, "Travel");
        Post food = post("rk-food", "rk-b", 5, "food");
        Map<String, UserInterest> interests = new HashMap<>();
        interests.put("travel", new UserInterest("travel", 40));
        assertEquals(Arrays.asList("rk-travel", "rk-food"), rank(interests, food, travel));

        // With travel at -40 and food at 1, the order flips. The inputs are passed in a different
        // order each time, so the result cannot simply follow input order.
        interests.put("travel", new UserInterest("travel", -40));
        interests.put("food", new UserInterest("food", 1));
        assertEquals(Arrays.asList("rk-food", "rk-travel"), rank(interests, travel, food));
    }

    @Test
    public void ownPostsAreLiftedAboveNewerOnes() {
        // mine is five hours old and newer is fresh, yet mine is expected first.
        Post mine = post("rk-mine", me, 5, "general");
        Post newer = post("rk-newer", "rk-c", 0, "general");
        assertEquals(Arrays.asList("rk-mine", "rk-newer"), rank(new HashMap<>(), newer, mine));
    }

    @Test
    public void closedAccountsLeaveTheFeedAndOneAuthorDoesNotRunTwice() {
        Post a1 = post("rk-a1", "rk-d", 0, "general");
        Post a2 = post("rk-a2", "rk-d", 0, "general");
        Post b1 = post("rk-b1", "rk-e", 3, "general");
        Post banned = post("rk-banned", "rk-f", 0, "general");
        banned.getAuthor().setBanned(true);
        // a1 and a2 share the author rk-d and the same age. b1 is three hours older but is
        // expected between them, and the banned post is expected to be dropped.
        assertEquals(Arrays.asList("rk-a1", "rk-b1", "rk-a2"), rank(new HashMap<>(), a1, a2, b1, banned));
    }

    /**
     * Copies the posts and interests into mutable collections and builds a MultiTask from home,
     * the posts, the viewer's uid and 7. It then calls onInterestsLoaded directly and reads the
     * outcome from home.posts afterwards.
     */
    private List<String> rank(Map<String, UserInterest> interests, Post... posts) {
        new MultiTask(home, new ArrayList<>(Arrays.asList(posts)), me, 7).onInterestsLoaded(new HashMap<>(interests));
        List<String> ids = new ArrayList<>();
        for (Post p : home.posts) ids.add(p.getPostId());
        return ids;
    }

    /**
     * Builds a post whose author is profile-complete and uses the author id as both id and
     * username, with one topic. createdAtMillis is hoursOld hours plus one minute before now, so
     * hoursOld 5 gives now minus 18,060,000 ms.
     */
    private static Post post(String id, String authorId, int hoursOld, String topic) {
        User author = new User();
        author.setId(authorId);
        author.setUsername(authorId);
        author.setProfileComplete(true);
        Post p = new Post();
        p.setPostId(id);
        p.setAuthorId(authorId);
        p.setAuthor(author);
        p.setTopics(new ArrayList<>(Arrays.asList(topic)));
        p.setCreatedAtMillis(System.currentTimeMillis() - hoursOld * HOUR - 60_000L);
        return p;
    }

    /**
     * Runs the paused main looper forward in twenty steps of 100 ms.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
