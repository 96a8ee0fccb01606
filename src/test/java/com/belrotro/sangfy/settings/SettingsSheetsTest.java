/*
 * Each test signs up a fresh account with signUp, opens SettingsActivity with open(), and taps a
 * row with sheet(), which returns the dialog that row showed. The test clicks controls inside the
 * sheet, then reads results back from Firestore through doc or reportsBy, or from views, toasts,
 * dialogs or started intents. Firestore writes are settled by the idle() calls inside these
 * helpers, since the paused looper runs nothing until idled. Tests that write the shared
 * app_config/version document delete it at the end, and most tests sign out before returning.
 */
package com.belrotro.sangfy.settings;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BlockManager;
import unnamed.ResultCallback3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Settings sheets: each saves what it shows, and refuses what it should. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsSheetsTest {

    @Test
    public void privateAccountSwitchIsSaved() {
        String me = signUp("ss-private@example.com");
        SettingsActivity settings = open();
        Dialog sheet = sheet(settings, R.id.rowPrivacySettings);
        // A single performClick toggles the switch.
        sheet.findViewById(R.id.switchPrivateAccount).performClick();
        sheet.findViewById(R.id.btnSavePrivacySettings).performClick();
        idle();
        // Each doc call starts its own read and idles, so these two assertions read the document
        // twice.
        assertEquals(Boolean.TRUE, doc("users/" + me).getBoolean("isPrivate"));
        assertEquals("untouched switches keep their defaults", Boolean.TRUE, doc("users/" + me).getBoolean("allowMessages"));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void discoveryChoiceIsSavedAndSummarised() {
        String me = signUp("ss-discovery@example.com");
        SettingsActivity settings = open();
        Dialog sheet = sheet(settings, R.id.rowDiscoverySettings);
        sheet.findViewById(R.id.chipInterestedWomen).performClick();
        sheet.findViewById(R.id.btnSaveDiscoverySettings).performClick();
        idle();
        DocumentSnapshot user = doc("users/" + me);
        assertEquals("Women", user.getString("interestedIn"));
        // The distance was never touched, so the expected 50.0 is the value saved without changing
        // it. A delta of 0.0 demands an exact match.
        assertEquals(50.0, user.getDouble("discoveryDistance"), 0.0);
        // The summary row is expected to join the chosen word and the distance with a separator
        // and the unit.
        assertEquals("Women \u2022 50 km", ((TextView) settings.findViewById(R.id.txtSettingsDiscoveryDesc)).getText().toString());
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void headerShowsTheUsersLocation() {
        String me = signUp("ss-city@example.com");
        // The location is written, and idle lets the update finish, before the activity opens and
        // loads its header.
        FirebaseFirestore.getInstance().collection("users").document(me).update("location", "Pune, India");
        idle();
        SettingsActivity settings = open();
        // The header is expected to show the stored location string unchanged after a fixed
        // prefix.
        assertEquals("\ud83d\udccd Pune, India", ((TextView) settings.findViewById(R.id.txtSettingsDistance)).getText().toString());
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void notificationChoicesAreSaved() {
        String me = signUp("ss-notif@example.com");
        SettingsActivity settings = open();
        Dialog sheet = sheet(settings, R.id.rowNotifications);
        // Only likes is toggled, so it saves false, while messages is left alone and saves true.
        sheet.findViewById(R.id.switchNotifLikes).performClick();
        sheet.findViewById(R.id.btnSaveNotifSettings).performClick();
        idle();
        assertEquals(Boolean.FALSE, doc("users/" + me).getBoolean("notif_likes"));
        assertEquals(Boolean.TRUE, doc("users/" + me).getBoolean("notif_messages"));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void aProblemReportNeedsADescription() {
        String me = signUp("ss-report@example.com");
        SettingsActivity settings = open();
        Dialog sheet = sheet(settings, R.id.rowReportProblem);
        // Submitting with no category and no description is expected to show a toast and write
        // nothing.
        sheet.findViewById(R.id.btnSubmitReport).performClick();
        idle();
        assertEquals("Please describe the problem you encountered", ShadowToast.getTextOfLatestToast());
        // reportsBy queries the reports collection by reporterId, so a count of zero means no
        // report from this user.
        assertEquals(0, reportsBy(me).size());
        TextView spam = sheet.findViewById(R.id.chipReportSpam);
        spam.performClick();
        ((EditText) sheet.findViewById(R.id.etReportDescription)).setText("The feed does not refresh.");
        sheet.findViewById(R.id.btnSubmitReport).performClick();
        idle();
        List<DocumentSnapshot> reports = reportsBy(me);
        assertEquals(1, reports.size());
        // Guards the next assertion, since an empty chip text and an empty stored category would
        // match trivially.
        assertFalse("the chip shows its word", spam.getText().toString().isEmpty());
        assertEquals("filed under the tapped chip's word", spam.getText().toString(), reports.get(0).getString("category"));
        // After a successful submit, the dialog shown last is expected to carry a reference id
        // that starts with a fixed prefix.
        String ticket = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtReportTicketId)).getText().toString();
        assertTrue(ticket, ticket.startsWith("#VNQ-"));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void blockedUsersListUnblocks() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // This write is not idled separately; the idle inside signUp lets it finish.
        db.collection("users").document("ss-blocked").set(Collections.singletonMap("displayName", "Blocked Bo"));
        String me = signUp("ss-blocker@example.com");
        // Called for the signed-in user before blockUser. The callback turns a failed block into
        // an AssertionError.
        BlockManager.getInstance().observeUser(me);
        BlockManager.getInstance().blockUser("ss-blocked", "Blocked Bo", new ResultCallback3() {
            @Override public void onFailure(Exception exc) { throw new AssertionError(exc); }
            @Override public void onSuccess() { }
        });
        idle();
        SettingsActivity settings = open();
        Dialog sheet = sheet(settings, R.id.rowBlockedUsers);
        // A second idle after opening the sheet gives the list time to load the blocked profile.
        idle();
        assertEquals("Blocked Bo", ((TextView) sheet.findViewById(R.id.txtBlockedName)).getText().toString());
        sheet.findViewById(R.id.btnUnblockUser).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Unblocking may or may not ask for confirmation. The positive button is clicked only if a
        // new AlertDialog appeared; otherwise the test goes straight to the assertions.
        if (confirm != sheet && confirm instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // The unblock must show both in BlockManager's own check and in the removal of the
        // Firestore document under users/{uid}/blocked.
        assertFalse(BlockManager.getInstance().isBlocked("ss-blocked"));
        assertFalse(doc("users/" + me + "/blocked/ss-blocked").exists());
        FirebaseAuth.getInstance().signOut();
        BlockManager.getInstance().reset();
    }

    @Test
    public void logOutSignsOutAndReturnsToSignIn() {
        signUp("ss-logout@example.com");
        SettingsActivity settings = open();
        settings.findViewById(R.id.btnLogOut).performClick();
        idle();
        // The confirmation is read through a layout button of its own, so that button is clicked
        // rather than a dialog positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogoutConfirm).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        // Only the presence of a started activity is checked, not which activity it is.
        assertNotNull(next);
    }

    @Test
    public void updateCheckComparesWithTheLatestVersion() {
        signUp("ss-update@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> version = new HashMap<>();
        // The same map is reused, first with latestVersionCode 23 and then with 30, and each set
        // rewrites the whole document.
        version.put("latestVersionCode", 23);
        version.put("minSupportedVersionCode", 1);
        db.collection("app_config").document("version").set(version);
        idle();
        SettingsActivity settings = open();
        settings.findViewById(R.id.rowCheckForUpdates).performClick();
        idle();
        // A dialog containing the platform message view is taken as the plain up-to-date answer.
        assertNotNull("up to date", ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        // Dismissed before the second check so only one dialog is on screen.
        ShadowDialog.getLatestDialog().dismiss();

        version.put("latestVersionCode", 30);
        db.collection("app_config").document("version").set(version);
        idle();
        settings.findViewById(R.id.rowCheckForUpdates).performClick();
        idle();
        // With the higher latest code, the dialog must be the update offer, recognised by its
        // update-now button.
        assertNotNull("update offered", ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow));
        ShadowDialog.getLatestDialog().dismiss();
        // Deleted so later tests see no version document.
        db.collection("app_config").document("version").delete();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void updateForcedAsTextCannotBePutOff() {
        signUp("ss-forced@example.com");
        Map<String, Object> version = new HashMap<>();
        version.put("latestVersionCode", 30);
        // forceUpdate is stored as the string "true", not a Boolean, and must still count as
        // forced.
        version.put("forceUpdate", "true");
        // This write is not idled by itself; open() idles before the row is clicked.
        FirebaseFirestore.getInstance().collection("app_config").document("version").set(version);
        SettingsActivity settings = open();
        settings.findViewById(R.id.rowCheckForUpdates).performClick();
        idle();
        // A forced update must hide the button for putting the update off entirely, with GONE
        // rather than INVISIBLE.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateLater).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        FirebaseFirestore.getInstance().collection("app_config").document("version").delete();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void helpOpensTheGuidelinesDocument() throws Exception {
        signUp("ss-help@example.com");
        SettingsActivity settings = open();
        // The guidelines card opens a bottom sheet whose design_bottom_sheet container holds the
        // WebView as its first child.
        sheet(settings, R.id.rowHelpSupport).findViewById(R.id.cardHelpGuidelines).performClick();
        idle();
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        // Removing the android_asset URL prefix leaves a path inside the app's assets, which is
        // then opened through AssetManager.
        String asset = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl().replace("file:///android_asset/", "");
        try (java.util.Scanner in = new java.util.Scanner(settings.getAssets().open(asset), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next returns the whole
            // file. try-with-resources closes the Scanner and the asset stream.
            assertTrue(in.useDelimiter("\\A").next().contains("Community Guidelines"));
        }
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void readReceiptsOffLeavesAnOpenedMessageUnread() {
        String me = signUp("ss-receipts@example.com");
        // The conversation id is the signed-in uid, an underscore, then the peer id.
        String cid = me + "_zz-peer";
        Map<String, Object> msg = new HashMap<>();
        msg.put("senderId", "zz-peer");
        msg.put("text", "Seen?");
        msg.put("timestamp", com.google.firebase.Timestamp.now());
        FirebaseFirestore.getInstance().collection("conversations").document(cid).collection("messages").document("m1").set(msg);
        Dialog sheet = sheet(open(), R.id.rowPrivacySettings);
        // The test expects that toggling the read-receipts switch and saving stops the chat from
        // marking messages read.
        sheet.findViewById(R.id.switchReadReceipts).performClick();
        sheet.findViewById(R.id.btnSavePrivacySettings).performClick();
        idle();
        Robolectric.buildActivity(com.belrotro.sangfy.ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.belrotro.sangfy.ChatActivity.class).putExtra("conversation_id", cid).putExtra("user_id", "zz-peer")
                .putExtra("user_name", "Peer")).setup();
        idle();
        // isRead was never set on the seeded message, so null means opening the chat wrote nothing
        // to that field.
        assertNull(doc("conversations/" + cid + "/messages/m1").getBoolean("isRead"));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void onlineStatusOffStaysOffWhenTheLocationIsShared() {
        String me = signUp("ss-online@example.com");
        Dialog sheet = sheet(open(), R.id.rowPrivacySettings);
        sheet.findViewById(R.id.switchOnlineStatus).performClick();
        sheet.findViewById(R.id.btnSavePrivacySettings).performClick();
        idle();
        // Grants fine-location permission and feeds the shadow LocationManager a GPS fix, so
        // shareLocation has a location to write.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9);
        fix.setLongitude(77.6);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        unnamed.LocationHelper.shareLocation(RuntimeEnvironment.getApplication(), me);
        // Polls up to 30 times until latitude appears, idling twice per round (once inside doc and
        // once here). If latitude never appears, the loop simply ends and the assertion still
        // runs.
        for (int i = 0; i < 30 && doc("users/" + me).get("latitude") == null; i++) idle();
        // Sharing the location must not turn the online-status flag back on.
        assertEquals(Boolean.FALSE, doc("users/" + me).getBoolean("onlineStatusVisible"));
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Creates and signs in the account, writes a profile with displayName and email to
     * users/{uid}, and returns the uid. If creation had not finished within idle, getCurrentUser
     * would be null and getUid would throw.
     */
    private static String signUp(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "Secret#123");
        idle();
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("displayName", "Set Tings");
        user.put("email", email);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        idle();
        return uid;
    }

    private static SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return settings;
    }

    /**
     * Clicks the row, idles, and returns the dialog shown last, which is the row's sheet if the
     * click opened one.
     */
    private static Dialog sheet(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Starts a get for any document path, idles, then returns the result. getResult throws if the
     * read has not finished or has failed.
     */
    private static DocumentSnapshot doc(String path) {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = FirebaseFirestore.getInstance().document(path).get();
        idle();
        return t.getResult();
    }

    /**
     * Queries reports whose reporterId equals the uid and returns the matching documents, or an
     * empty list when there are none.
     */
    private static List<DocumentSnapshot> reportsBy(String uid) {
        com.google.android.gms.tasks.Task<QuerySnapshot> t = FirebaseFirestore.getInstance().collection("reports")
                .whereEqualTo("reporterId", uid).get();
        idle();
        return t.getResult().getDocuments();
    }

    /**
     * Runs twenty rounds of 100 ms of main-looper time with no real pause, two seconds of looper
     * time in all.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
