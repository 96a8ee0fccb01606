/*
 * Tests UserProfileActivity as seen by another signed-in account. Each test signs up a viewer and
 * seeds the profile owner's user document, and in some tests posts or a group conversation too. It
 * then opens the profile by user_id and drives it with clicks, idling the paused looper after each
 * one. The tests cover copying the profile link from the share sheet and opening a chat with the
 * owner. They also cover sending the profile into a group chat found by search, counting only the
 * owner's posts in the grid, and showing the owner's age from a stored date of birth.
 */
package com.belrotro.sangfy.profile;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** From another user's profile: copy its link, open a chat with them, and send the profile to a chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileActionsTest {

    @Test
    public void copyLinkAndMessageFromAProfile() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pa-viewer@example.com", "Secret#123");
        idle();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> owner = new HashMap<>();
        owner.put("displayName", "Open Oja");
        owner.put("username", "pa_open_oja");
        owner.put("isProfileComplete", true);
        // The owner allows messages, which is the case where the message button is expected to
        // open a chat.
        owner.put("allowMessages", true);
        db.collection("users").document("pa-owner").set(owner);
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", "pa-owner");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        idle();

        // The share button opens a sheet, and its copy option puts the profile link on the
        // clipboard.
        profile.findViewById(R.id.btnShareUserProfile).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.optCopyLink).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the owner's uid, pa-owner.
        assertEquals("https://app.example/user/pa-owner", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        profile.findViewById(R.id.btnMessageUser).performClick();
        idle();
        // getNextStartedActivity returns the intent the click started. It must carry the owner's
        // uid and some conversation id, whose value is not checked.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("pa-owner", chat.getStringExtra("user_id"));
        assertNotNull(chat.getStringExtra("conversation_id"));
        auth.signOut();
    }

    @Test
    public void sendAProfileToAChat() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pa-sharer@example.com", "Secret#123");
        idle();
        String me = auth.getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> owner = new HashMap<>();
        owner.put("displayName", "Shown Shah");
        owner.put("username", "pa_shown_shah");
        owner.put("bio", "Seen in chats.");
        db.collection("users").document("pa-shown").set(owner);
        Map<String, Object> group = new HashMap<>();
        // A group conversation whose memberIds include the viewer, with a title that the share
        // search will match.
        group.put("isGroup", true);
        group.put("groupTitle", "Pia Profile Club");
        group.put("memberIds", Arrays.asList(me, "pa-friend"));
        db.collection("conversations").document("pa-group").set(group);
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", "pa-shown");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        idle();

        profile.findViewById(R.id.btnShareUserProfile).performClick();
        idle();
        // Send-in-chat opens a second sheet, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.optSendInChat).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etSearchProfileToShare)).setText("Pia Profile");
        idle();
        ((RecyclerView) sheet.findViewById(R.id.rvShareProfileUsers)).getChildAt(0).performClick();
        idle();
        sheet.findViewById(R.id.btnSendMultipleProfiles).performClick();
        idle();
        List<DocumentSnapshot> msgs = db.collection("conversations").document("pa-group").collection("messages").get().getResult().getDocuments();
        // Exactly one message, of type profile_share, carrying the shared user's id and the bio
        // copied from their user document.
        assertEquals(1, msgs.size());
        assertEquals("profile_share", msgs.get(0).getString("type"));
        assertEquals("pa-shown", msgs.get(0).getString("sharedUserId"));
        assertEquals("Seen in chats.", msgs.get(0).getString("sharedUserBio"));
        // The sheet closes itself once it has sent.
        assertFalse(sheet.isShowing());
        auth.signOut();
    }

    @Test
    public void aProfileOpenedByIdShowsItsOwnPostsNotTheViewersUntaggedOnes() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pa-guest@example.com", "Secret#123");
        idle();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> owner = new HashMap<>();
        owner.put("displayName", "Posting Pooja");
        owner.put("username", "pa_pooja");
        owner.put("isProfileComplete", true);
        db.collection("users").document("pa-pooja").set(owner);
        // Two posts: one by the owner, and one by the viewer with an @ mention in its caption.
        // Only the owner's post belongs in the grid.
        Map<String, Object> hers = new HashMap<>();
        hers.put("authorId", "pa-pooja");
        hers.put("imageUrl", "https://img.example/pa-1.jpg");
        hers.put("caption", "Sunset");
        db.collection("posts").document("pa-hers").set(hers);
        Map<String, Object> mine = new HashMap<>();
        mine.put("authorId", auth.getCurrentUser().getUid());
        mine.put("imageUrl", "https://img.example/pa-2.jpg");
        mine.put("caption", "Lunch with @sam");
        db.collection("posts").document("pa-mine").set(mine);
        idle();
        UserProfileActivity profile = open("pa-pooja");
        // The grid adapter must hold exactly one item, the owner's post.
        assertEquals(1, ((RecyclerView) profile.findViewById(R.id.rvUserProfileGrid)).getAdapter().getItemCount());
        auth.signOut();
    }

    @Test
    public void aProfileShowsTheFullAgeOnTheBirthday() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pa-friend@example.com", "Secret#123");
        idle();
        Calendar born = Calendar.getInstance();
        // Only the year is changed, so the stored birth date falls on today's month and day in
        // 2000, which makes today the birthday.
        born.set(Calendar.YEAR, 2000);
        Map<String, Object> owner = new HashMap<>();
        owner.put("displayName", "Birthday Bina");
        owner.put("username", "pa_bina");
        owner.put("isProfileComplete", true);
        owner.put("dateOfBirth", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(born.getTime()));
        FirebaseFirestore.getInstance().collection("users").document("pa-bina").set(owner);
        idle();
        UserProfileActivity profile = open("pa-bina");
        // Current year minus 2000, with nothing subtracted, because today's birthday has already
        // been reached.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        // Expected text: a leading emoji, a space, the age, then " yrs".
        assertEquals("\uD83C\uDF82 " + age + " yrs", ((TextView) profile.findViewById(R.id.txtUserProfileDob)).getText().toString());
        auth.signOut();
    }

    /**
     * Opens a profile by user_id and idles so its loads settle.
     */
    private static UserProfileActivity open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_id", uid);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        idle();
        return profile;
    }

    /**
     * Ten 100 ms passes of the paused main looper.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
