/*
 * Checks what a search query matches and which accounts it hides. It also checks that the
 * recent-searches list saved in shared preferences keeps only the ten newest entries. seed signs
 * in before each test and writes users, a hashtag and a post, each tied to "kestrel" through a
 * different field. searchFor opens SearchActivity, types the query and advances the looper one
 * second, after which the tests read the activity's matchedUsers, matchedTags and matchedPosts
 * fields or its views. find and clickable locate a visible label and the ancestor that handles its
 * click.
 */
package com.belrotro.sangfy.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.search.SearchActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search rules: what a query matches (users, tags, posts) and which accounts stay hidden; the recent searches keep the ten newest. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchRulesTest {

    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void seed() {
        auth.createUserWithEmailAndPassword("srule.me@test.example", "Srule#Pass2026");
        ShadowLooper.idleMainLooper();
        // Sign-up with this address can leave no current user, for example when the account
        // already exists from an earlier test, so the code signs in with it instead.
        if (auth.getCurrentUser() == null) {
            auth.signInWithEmailAndPassword("srule.me@test.example", "Srule#Pass2026");
            ShadowLooper.idleMainLooper();
        }
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(me).set(user("Kestrel Searcher", "srule_self"));
        // Alpha Walker contains kestrel only in the username kestrelwing.
        db.collection("users").document("0srule_a").set(user("Alpha Walker", "kestrelwing"));
        Map<String, Object> b = user("Beta Walker", "srule_beta");
        // Beta Walker contains Kestrel only in the bio, with a capital K.
        b.put("bio", "Loves Kestrel watching");
        db.collection("users").document("0srule_b").set(b);
        // The banned, suspended and incomplete accounts all have Kestrel in the name, so each can
        // be left out only by its flag.
        Map<String, Object> banned = user("Kestrel Banned", "srule_banned");
        banned.put("isBanned", true);
        db.collection("users").document("0srule_c").set(banned);
        Map<String, Object> suspended = user("Kestrel Suspended", "srule_susp");
        // No end time is stored with the suspension, matching the "suspended with no end" case
        // below.
        suspended.put("isSuspended", true);
        db.collection("users").document("0srule_d").set(suspended);
        Map<String, Object> incomplete = user("Kestrel Unfinished", "srule_unf");
        incomplete.put("isProfileComplete", false);
        db.collection("users").document("0srule_e").set(incomplete);
        Map<String, Object> tag = new HashMap<>();
        // The stored tag has a # and mixed case, while the document id is the lower-case name
        // without #, which is what matchedTags is expected to hold.
        tag.put("tag", "#KestrelDay");
        tag.put("postsCount", 3L);
        db.collection("hashtags").document("kestrelday").set(tag);
        Map<String, Object> post = new HashMap<>();
        // The caption has kestrel in lower case, against the upper-case query.
        post.put("caption", "Spotted a kestrel at dawn");
        post.put("authorId", "0srule_a");
        post.put("mediaUrl", "https://img.example/kestrel.jpg");
        post.put("createdAt", com.google.firebase.Timestamp.now());
        db.collection("posts").document("srule_p1").set(post);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void signOut() {
        auth.signOut();
    }

    @Test
    public void queryMatchesNameUsernameOrBioAndSkipsHiddenAccounts() {
        // An all upper-case query checks that matching ignores case across names, usernames, bios,
        // tags and captions.
        SearchActivity search = searchFor("KESTREL");
        List<String> found = new ArrayList<>();
        // Reads the activity's matched list directly, so accounts filtered out are checked even if
        // the screen would hide them another way.
        for (User u : search.matchedUsers) found.add(u.getName());
        assertTrue("username match", found.contains("Alpha Walker"));
        assertTrue("bio match, any case", found.contains("Beta Walker"));
        assertFalse("self", found.contains("Kestrel Searcher"));
        assertFalse("banned", found.contains("Kestrel Banned"));
        assertFalse("suspended with no end", found.contains("Kestrel Suspended"));
        assertFalse("incomplete profile", found.contains("Kestrel Unfinished"));
        assertTrue("listed under Accounts", shows(search.getWindow().getDecorView(), "Alpha Walker"));
        assertTrue("tag keys are lower case without #", search.matchedTags.stream().anyMatch(t -> "kestrelday".equals(t.name)));
        assertTrue("caption match", search.matchedPosts.stream().anyMatch(p -> "Spotted a kestrel at dawn".equals(p.getCaption())));
    }

    @Test
    public void openingAResultKeepsTheTenNewestRecentSearches() throws Exception {
        JSONArray old = new JSONArray();
        // Prefills old0 to old9; the expected result [Alpha Walker, old0 … old8] shows index 0 is
        // the newest, that a new entry goes first, and that old9 drops off the end.
        for (int i = 0; i < 10; i++) old.put("old" + i);
        RuntimeEnvironment.getApplication().getSharedPreferences("sangfy_search_prefs", Context.MODE_PRIVATE)
                .edit().putString("recent_queries", old.toString()).commit();

        SearchActivity search = searchFor("kestrelwing");
        // Clicks the nearest clickable ancestor of the name label; the saved entry is then the
        // opened user's name, not the typed query kestrelwing.
        clickable(find(search.getWindow().getDecorView(), "Alpha Walker")).performClick();
        ShadowLooper.idleMainLooper();

        JSONArray saved = new JSONArray(RuntimeEnvironment.getApplication()
                .getSharedPreferences("sangfy_search_prefs", Context.MODE_PRIVATE).getString("recent_queries", "[]"));
        assertEquals(10, saved.length());
        assertEquals("Alpha Walker", saved.getString(0));
        assertEquals("old8", saved.getString(9));
    }

    /**
     * The one-second advance after typing lets delayed search work finish before the caller reads
     * results.
     */
    private SearchActivity searchFor(String text) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        EditText input = search.findViewById(search.getResources().getIdentifier("etSearchInput", "id", search.getPackageName()));
        input.setText(text);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return search;
    }

    private static Map<String, Object> user(String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    private static boolean shows(View v, String text) {
        View found = find(v, text);
        return found != null;
    }

    private static View find(View v, String text) {
        // Depth-first, returning the first visible TextView whose whole text equals the target, or
        // null if none does.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }
}
