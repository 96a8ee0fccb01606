/*
 * Tests NotificationsActivity against documents in the signed-in user's notifications
 * subcollection. Each test creates an account, writes its notifications with item() and builds the
 * activity. It then advances the paused looper by a second so the list loads, clicks a row or
 * button, and checks Firestore and the screen. Rows are found by their full visible text through
 * find(), and buttons by resource name through id(). Two tests read the adapter's items directly
 * to check the order and the relative time label.
 */
package com.belrotro.sangfy.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications: the list leaves out messages and goes newest first, a tap marks the item read and opens its post (not as the actor's), the header button marks all read; a follow request is accepted from its row and stays accepted, or rejected and leaves the list; a follow is followed back from its row. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationsActivityTest {

    @Test
    public void tapMarksReadAndOpensThePostThenMarkAllReadsTheRest() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("ntf.me@test.example", "Ntf#Pass2026");
        // Runs the sign-up callback so getCurrentUser is set before the uid is read.
        ShadowLooper.idleMainLooper();
        CollectionReference mine = db.collection("users").document(auth.getCurrentUser().getUid()).collection("notifications");
        mine.document("ntf_like").set(item("like", "Nora Tester", "liked your post", "ntf_post"));
        // A message-type item with no target, which the list is expected to leave out.
        mine.document("ntf_msg").set(item("message", "Chatty Sender", "sent you a message", null));
        mine.document("ntf_cmt").set(item("comment", "Cole Commenter", "commented on your post", "ntf_post"));
        ShadowLooper.idleMainLooper();

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = screen.getWindow().getDecorView();
        // The text must equal actorName, a space and message exactly, and the view must be shown.
        View row = find(root, "Nora Tester liked your post");
        assertNotNull("the like is listed", row);
        assertNull("messages are left out", find(root, "Chatty Sender sent you a message"));

        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping stores isRead true on that notification's document.
        assertEquals(Boolean.TRUE, mine.document("ntf_like").get().getResult().getBoolean("isRead"));
        android.content.Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The liker is not the post's author: the post screen takes its author from the post.
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();
        assertFalse("Nora Tester".equals(((TextView) post.findViewById(id(post, "txtAuthorNameDetail"))).getText().toString()));

        // Marking all read writes isRead on the remaining items, such as ntf_cmt, and confirms
        // with a toast, but leaves every row listed.
        screen.findViewById(id(screen, "btnClearNotifications")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, mine.document("ntf_cmt").get().getResult().getBoolean("isRead"));
        assertEquals("All marked as read ✓", ShadowToast.getTextOfLatestToast());
        assertNotNull("the rows stay listed", find(root, "Cole Commenter commented on your post"));
        auth.signOut();
    }

    @Test
    public void acceptingAFollowRequestMakesTheRequesterAFollower() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("ntf.private@test.example", "Ntf#Pass2026");
        ShadowLooper.idleMainLooper();
        String me = auth.getCurrentUser().getUid();
        Map<String, Object> requester = new HashMap<>();
        requester.put("name", "Rhea Requester");
        requester.put("username", "ntf_rhea");
        db.collection("users").document("ntf_rhea").set(requester);
        // The pending request is stored on both sides: under my follow_requests and under the
        // requester's sent_follow_requests.
        db.collection("users").document(me).collection("follow_requests").document("ntf_rhea").set(new HashMap<>());
        db.collection("users").document("ntf_rhea").collection("sent_follow_requests").document(me).set(new HashMap<>());
        Map<String, Object> request = item("follow_request", "Rhea Requester", "sent you a follow request", null);
        request.put("actorId", "ntf_rhea");
        db.collection("users").document(me).collection("notifications").document("ntf_req").set(request);
        ShadowLooper.idleMainLooper();

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With one notification listed, the first view with this id is that row's confirm button.
        screen.findViewById(id(screen, "btnConfirmFollowRequest")).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(db.collection("users").document(me).collection("followers").document("ntf_rhea").get().getResult().exists());
        assertFalse(db.collection("users").document(me).collection("follow_requests").document("ntf_rhea").get().getResult().exists());
        // After acceptance the row is expected to read as a follow, not a request.
        assertNotNull(find(screen.getWindow().getDecorView(), "Rhea Requester started following you"));
        // A fresh activity reloads from Firestore, so the changed row and the hidden confirm
        // button must come from stored data, not from state kept in memory.
        NotificationsActivity reloaded = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(find(reloaded.getWindow().getDecorView(), "Rhea Requester started following you"));
        assertFalse(reloaded.findViewById(id(reloaded, "btnConfirmFollowRequest")).isShown());
        auth.signOut();
    }

    @Test
    public void rejectingAFollowRequestDropsItsRow() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("ntf.reject@test.example", "Ntf#Pass2026");
        ShadowLooper.idleMainLooper();
        String me = auth.getCurrentUser().getUid();
        db.collection("users").document(me).collection("follow_requests").document("ntf_rex").set(new HashMap<>());
        Map<String, Object> request = item("follow_request", "Rex Rejected", "sent you a follow request", null);
        request.put("actorId", "ntf_rex");
        db.collection("users").document(me).collection("notifications").document("ntf_rej").set(request);
        ShadowLooper.idleMainLooper();

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Rejecting deletes the request document and removes the row from the list on screen.
        screen.findViewById(id(screen, "btnDeleteFollowRequest")).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(db.collection("users").document(me).collection("follow_requests").document("ntf_rex").get().getResult().exists());
        assertNull("the rejected request leaves the list", find(screen.getWindow().getDecorView(), "Rex Rejected sent you a follow request"));
        auth.signOut();
    }

    @Test
    public void followBackFromAFollowWritesBothSidesAndNotifies() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        auth.createUserWithEmailAndPassword("ntf.back@test.example", "Ntf#Pass2026");
        ShadowLooper.idleMainLooper();
        String me = auth.getCurrentUser().getUid();
        Map<String, Object> self = new HashMap<>();
        self.put("name", "Bela Back");
        self.put("username", "ntf_bela");
        db.collection("users").document(me).set(self);
        // actorId is replaced with ntf_faye so the follow back targets that account rather than
        // item()'s default.
        Map<String, Object> follow = item("follow", "Faye Follower", "started following you", null);
        follow.put("actorId", "ntf_faye");
        db.collection("users").document(me).collection("notifications").document("ntf_follow").set(follow);
        ShadowLooper.idleMainLooper();

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(id(screen, "btnFollowBack")).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(db.collection("users").document(me).collection("following").document("ntf_faye").get().getResult().exists());
        assertTrue(db.collection("users").document("ntf_faye").collection("followers").document(me).get().getResult().exists());
        // Exactly one follow notification in the other user's subcollection: one click writes one
        // notice.
        assertEquals(1, db.collection("users").document("ntf_faye").collection("notifications").whereEqualTo("type", "follow").get().getResult().size());
        auth.signOut();
    }

    @Test
    public void newestIsListedFirstWhetherItsTimeIsATimestampOrANumber() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ntf.order@test.example", "Ntf#Pass2026");
        ShadowLooper.idleMainLooper();
        CollectionReference mine = FirebaseFirestore.getInstance().collection("users").document(auth.getCurrentUser().getUid()).collection("notifications");
        Map<String, Object> older = item("reply", "Old Timer", "replied", "ntf_post");
        // The older item stores createdAt as a Timestamp an hour back (3,600,000 ms); the newer
        // stores plain epoch millis, so the sort has to compare both types.
        older.put("createdAt", new Timestamp(new java.util.Date(System.currentTimeMillis() - 3_600_000L)));
        Map<String, Object> newer = item("like", "New Comer", "liked your post", "ntf_post");
        newer.put("createdAt", System.currentTimeMillis());
        mine.document("ntf_older").set(older);
        mine.document("ntf_newer").set(newer);
        ShadowLooper.idleMainLooper();
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reads the adapter's backing list straight from the field, which checks the order without
        // laying out rows.
        java.util.List<?> shown = (java.util.List<?>) screen.adapter.items;
        assertEquals("New Comer", ((com.belrotro.sangfy.models.NotificationItem) shown.get(0)).getActorName());
        auth.signOut();
    }

    @Test
    public void aNotificationFromNearlyAYearAgoReadsOneYear() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ntf.year@test.example", "Ntf#Pass2026");
        ShadowLooper.idleMainLooper();
        Map<String, Object> old = item("like", "Yara Yearago", "liked your post", "ntf_post");
        // 362 days back is three days short of 365; the test expects the label to read 1y all the
        // same.
        old.put("createdAt", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(362));
        FirebaseFirestore.getInstance().collection("users").document(auth.getCurrentUser().getUid()).collection("notifications").document("ntf_year").set(old);
        ShadowLooper.idleMainLooper();
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        java.util.List<?> shown = (java.util.List<?>) screen.adapter.items;
        assertEquals("1y", ((com.belrotro.sangfy.models.NotificationItem) shown.get(0)).getTimeAgo());
        auth.signOut();
    }

    /**
     * Builds an unread item stamped with Timestamp.now(). actorId defaults to ntf_actor, and
     * callers replace it where a real account is needed. targetId is left out entirely when target
     * is null.
     */
    private static Map<String, Object> item(String type, String actor, String message, String target) {
        Map<String, Object> n = new HashMap<>();
        n.put("type", type);
        n.put("actorId", "ntf_actor");
        n.put("actorName", actor);
        n.put("message", message);
        if (target != null) n.put("targetId", target);
        n.put("isRead", false);
        n.put("createdAt", Timestamp.now());
        return n;
    }

    /**
     * Looks up a view id by resource name at run time; getIdentifier returns 0 when no such id
     * exists.
     */
    private static int id(android.app.Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals text;
     * hidden views never match, so a row that is gone from view counts as absent.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
