/*
 * Checks that typing part of a name on the search screen shows that user and no unrelated one. The
 * test seeds three complete profiles, including the signed-in user's, builds SearchActivity and
 * types a fragment into the input found by resource name. It then advances the paused looper one
 * second and searches the whole decor view for visible text equal to each name.
 */
package com.belrotro.sangfy.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.ui.search.SearchActivity;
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
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search: typing part of a name lists the matching user under Accounts, and not the others. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchActivityTest {

    @Test
    public void partOfANameFindsTheUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("srch.me@test.example", "Srch#Pass2026");
        // The no-argument idleMainLooper runs only tasks already due, without moving the clock
        // forward.
        ShadowLooper.idleMainLooper();
        String myUid = auth.getCurrentUser().getUid();
        db.collection("users").document(myUid).set(user(myUid, "Searcher Self", "srch_self"));
        // The query quarterm appears only inside the name Quartermaine; the username zquarter
        // stops before the m, so this user can match only by name, case-insensitively.
        db.collection("users").document("0srch_u1").set(user("0srch_u1", "Zebulon Quartermaine", "zquarter"));
        // Neither this name nor this username contains quarterm, so this user must not appear.
        db.collection("users").document("0srch_u2").set(user("0srch_u2", "Other Person", "srch_other"));
        ShadowLooper.idleMainLooper();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        EditText input = search.findViewById(search.getResources().getIdentifier("etSearchInput", "id", search.getPackageName()));
        input.setText("quarterm");
        // Advancing the clock one second lets work posted with a delay after the text change come
        // due and update the list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The whole window is searched, not only one list, so the name counts wherever it is
        // visibly shown.
        View root = search.getWindow().getDecorView();
        assertTrue("the user is listed", shows(root, "Zebulon Quartermaine"));
        assertFalse("others are not", shows(root, "Other Person"));
        auth.signOut();
    }

    private static Map<String, Object> user(String uid, String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("uid", uid);
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    private static boolean shows(View v, String text) {
        // Matches only a visible TextView whose whole text equals the target; contentEquals
        // compares any CharSequence, including styled text.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
