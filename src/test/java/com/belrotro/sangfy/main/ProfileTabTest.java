/*
 * Exercises the profile tab of MainActivity against one seeded account per test. Each test writes
 * the user document and its subcollections, builds the activity, clicks the Profile tab and reads
 * the header text views, the avatar and the grid adapter. The first test also switches the grid to
 * Likes and opens Edit profile. The third deletes a following edge and revisits the tab to see the
 * count change. Each test ends by deleting its post and user documents and signing out.
 */
package com.belrotro.sangfy.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile tab: own name, photo, counts and coins, the Posts and Likes grids, and Edit profile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileTabTest {

    @Test
    public void showsOwnCountsPostsAndLikes() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pt-owner@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Pia Tabs");
        user.put("username", "pt_owner");
        user.put("isProfileComplete", true);
        user.put("points", 75);
        // An android.resource URI to a bundled drawable gives the avatar loader a local image to
        // show.
        user.put("photoUrl", "android.resource://com.belrotro.sangfy/drawable/avatar_female");
        db.collection("users").document(me).set(user);
        // Two follower documents, each under its own id, should make the followers count "2".
        db.collection("users").document(me).collection("followers").document("pt-fan1").set(new HashMap<>(Map.of("createdAtMillis", 1L)));
        db.collection("users").document(me).collection("followers").document("pt-fan2").set(new HashMap<>(Map.of("createdAtMillis", 1L)));
        // Only pt-own names me as author, so the posts count and the Posts grid should both come
        // to 1; the two other posts exist only to be liked.
        db.collection("posts").document("pt-own").set(post(me, "my own post"));
        db.collection("posts").document("pt-liked1").set(post("pt-other", "liked one"));
        db.collection("posts").document("pt-liked2").set(post("pt-other", "liked two"));
        // Each like is keyed by the post id under my likes subcollection; together these two
        // should fill the Likes grid.
        db.collection("users").document(me).collection("likes").document("pt-liked1").set(new HashMap<>(Map.of("postId", "pt-liked1")));
        db.collection("users").document(me).collection("likes").document("pt-liked2").set(new HashMap<>(Map.of("postId", "pt-liked2")));
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabProfile).performClick();
        idle();
        assertEquals("Pia Tabs", ((TextView) main.findViewById(R.id.txtProfileName)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.txtPostsCount)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.txtFollowersCount)).getText().toString());
        // The points value 75 is expected with a " Coins" suffix.
        assertEquals("75 Coins", ((TextView) main.findViewById(R.id.txtProfilePointsBalance)).getText().toString());
        // The photo, not the layout's grey placeholder, fills the avatar.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) main.findViewById(R.id.imgProfileAvatar)).getDrawable();
        Bitmap photo = BitmapFactory.decodeResource(main.getResources(), R.drawable.avatar_female);
        // Comparing one pixel of the shown bitmap with the decoded drawable tells the loaded photo
        // apart from a placeholder; the cast fails first if the view holds no BitmapDrawable.
        assertEquals(photo.getPixel(0, 0), shown.getBitmap().getPixel(0, 0));
        RecyclerView grid = main.findViewById(R.id.rvProfileGrid);
        // The same RecyclerView serves both tabs; the Posts tab, shown first, should hold one
        // item.
        assertEquals(1, grid.getAdapter().getItemCount());

        main.findViewById(R.id.tabLikes).performClick();
        idle();
        // After the Likes tab click, the same adapter reports the two liked posts.
        assertEquals(2, grid.getAdapter().getItemCount());

        main.findViewById(R.id.btnEditProfile).performClick();
        // Robolectric records started intents instead of launching them, so the intent is read
        // back and checked by class name.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals("com.belrotro.sangfy.ui.profile.EditProfileActivity", edit.getComponent().getClassName());
        db.collection("posts").document("pt-own").delete();
        db.collection("posts").document("pt-liked1").delete();
        db.collection("posts").document("pt-liked2").delete();
        db.collection("users").document(me).delete();
        idle();
        auth.signOut();
    }

    @Test
    public void showsLocationAndOrientationSetInEditProfile() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pt-loc@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(new HashMap<>(Map.of("name", "Lia Loc", "username", "pt_loc",
                "isProfileComplete", true, "location", "Pune, India", "orientation", "Bisexual")));
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabProfile).performClick();
        idle();
        // startsWith allows more text after the stored location; the orientation, by contrast,
        // must match exactly.
        assertTrue(((TextView) main.findViewById(R.id.txtProfileLocation)).getText().toString().startsWith("Pune, India"));
        assertEquals("Bisexual", ((TextView) main.findViewById(R.id.txtOrientation)).getText().toString());
        db.collection("users").document(me).delete();
        idle();
        auth.signOut();
    }

    @Test
    public void followingCountDropsAfterAnUnfollow() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pt-unfollow@example.com", "Sangfy#2026");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(me).set(new HashMap<>(Map.of("name", "Uma Unf", "username", "pt_unfollow",
                "isProfileComplete", true, "followingCount", 1)));
        db.collection("users").document(me).collection("following").document("pt-idol").set(new HashMap<>(Map.of("userId", "pt-idol")));
        idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tabProfile).performClick();
        idle();
        assertEquals("1", ((TextView) main.findViewById(R.id.txtFollowingCount)).getText().toString());
        // The unfollow deletes the edge (the stored followingCount stays); the profile then shows again.
        db.collection("users").document(me).collection("following").document("pt-idol").delete();
        // Switching away and back makes the profile show again, so the count is read afresh.
        main.findViewById(R.id.tabHome).performClick();
        idle();
        main.findViewById(R.id.tabProfile).performClick();
        idle();
        // The stored followingCount is still 1, so "0" here means the figure shown follows the
        // following subcollection, which is now empty.
        assertEquals("0", ((TextView) main.findViewById(R.id.txtFollowingCount)).getText().toString());
        db.collection("users").document(me).delete();
        idle();
        auth.signOut();
    }

    /**
     * Builds a minimal public post; authorId and userId carry the same author.
     */
    private static Map<String, Object> post(String author, String caption) {
        Map<String, Object> post = new HashMap<>();
        post.put("authorId", author);
        post.put("userId", author);
        post.put("caption", caption);
        post.put("visibility", "public");
        post.put("createdAtMillis", System.currentTimeMillis());
        return post;
    }

    /**
     * Twenty 100 ms steps of the paused main looper, two seconds of clock in all.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
