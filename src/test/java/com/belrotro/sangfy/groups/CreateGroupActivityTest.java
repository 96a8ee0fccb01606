package com.belrotro.sangfy.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.ui.messages.CreateGroupActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creating a group with two picked people shows both as chips and writes the group conversation with them as members. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreateGroupActivityTest {

    @Test
    public void createdGroupHoldsOwnerAndPickedMembers() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("grp.owner@test.example", "Grp#Pass2026");
        ShadowLooper.idleMainLooper();
        String owner = auth.getCurrentUser().getUid();
        db.collection("users").document(owner).set(user(owner, "Grp Owner", "grp_owner"));
        db.collection("users").document("0grp_m1").set(user("0grp_m1", "Grp Member One", "0grp_m1"));
        db.collection("users").document("0grp_m2").set(user("0grp_m2", "Grp Member Two", "0grp_m2"));
        ShadowLooper.idleMainLooper();

        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) screen.findViewById(id(screen, "etGroupName"))).setText("Grp Test Walkers");
        View root = screen.getWindow().getDecorView();
        EditText find = screen.findViewById(id(screen, "etSearchParticipants"));
        for (String name : new String[] {"Grp Member One", "Grp Member Two"}) {
            find.setText(name);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            rowOf(root, name).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Both picked people show as chips side by side.
        assertEquals(2, ((ViewGroup) screen.findViewById(id(screen, "rvSelectedChips"))).getChildCount());
        screen.findViewById(id(screen, "btnCreateGroupTop")).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Task<QuerySnapshot> found = db.collection("conversations").whereEqualTo("groupName", "Grp Test Walkers").get();
        ShadowLooper.idleMainLooper();
        List<DocumentSnapshot> docs = found.getResult().getDocuments();
        assertEquals(1, docs.size());
        DocumentSnapshot group = docs.get(0);
        assertEquals("group", group.get("type"));
        assertEquals(owner, group.get("createdBy"));
        List<?> members = (List<?>) group.get("memberIds");
        assertTrue(members.contains(owner) && members.contains("0grp_m1") && members.contains("0grp_m2"));
        auth.signOut();
    }

    private static int id(CreateGroupActivity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static Map<String, Object> user(String uid, String name, String username) {
        Map<String, Object> u = new HashMap<>();
        u.put("uid", uid);
        u.put("name", name);
        u.put("username", username);
        u.put("isProfileComplete", true);
        return u;
    }

    /** The list row that shows the given name. */
    private static View rowOf(View v, String name) {
        if (v instanceof TextView && !(v instanceof EditText) && name.contentEquals(((TextView) v).getText())) return (View) v.getParent();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = rowOf(((ViewGroup) v).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }
}
