/*
 * Turns the privacy sheet's switch states and its four choice holders into one merge write on the
 * user document. Before that write, three of the flags are copied into local preferences. Once the
 * merge succeeds, MultiSuccessListener takes over the private settings write and closes the sheet.
 * The choice arrays are read when the button is tapped, so the saved value is whatever index 0
 * holds at that moment. Nothing is written, locally or remotely, without a signed-in user.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.UserSettings;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * Save button of the privacy sheet: writes the switches and the four privacy choices to
 * users/{uid} (with the older show* flags the profile falls back to), then MultiSuccessListener
 * writes users/{uid}/private/settings, applies the presence choice and closes the sheet. The read
 * receipts, online status and distance choices also go to the preferences the chat and the
 * location update read.
 */
public final class PrivacySaveListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final BottomSheetDialog dialog;
    public final SwitchMaterial privateSwitch, messagesSwitch, distanceSwitch, onlineSwitch, readReceiptSwitch, discoverySwitch;
    /**
     * Each array is read only at index 0, so it must hold at least one element. Because index 0 is
     * read on every click, a change stored there after construction is still picked up.
     */
    public final String[] genderPrivacy, dobPrivacy, orientationPrivacy, groupAddPrivacy;

    public PrivacySaveListener(SettingsActivity activity, BottomSheetDialog dialog, SwitchMaterial privateSwitch,
                               SwitchMaterial messagesSwitch, SwitchMaterial distanceSwitch, SwitchMaterial onlineSwitch,
                               SwitchMaterial readReceiptSwitch, SwitchMaterial discoverySwitch, String[] genderPrivacy,
                               String[] dobPrivacy, String[] orientationPrivacy, String[] groupAddPrivacy) {
        this.activity = activity;
        this.dialog = dialog;
        this.privateSwitch = privateSwitch;
        this.messagesSwitch = messagesSwitch;
        this.distanceSwitch = distanceSwitch;
        this.onlineSwitch = onlineSwitch;
        this.readReceiptSwitch = readReceiptSwitch;
        this.discoverySwitch = discoverySwitch;
        this.genderPrivacy = genderPrivacy;
        this.dobPrivacy = dobPrivacy;
        this.orientationPrivacy = orientationPrivacy;
        this.groupAddPrivacy = groupAddPrivacy;
    }

    /**
     * A switch missing from the layout (null) yields the fallback instead of throwing. Only the
     * private switch falls back to off; the other five fall back to on.
     */
    private static boolean checked(SwitchMaterial s, boolean fallback) {
        return s != null ? s.isChecked() : fallback;
    }

    @Override
    public final void onClick(View v) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Returning here also skips the preferences, so both local and stored choices stay
        // unchanged.
        if (user == null) {
            Toast.makeText(activity, "Authentication error. Please log in again.", Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = user.getUid();
        boolean isPrivate = checked(privateSwitch, false);
        boolean allowMessages = checked(messagesSwitch, true);
        boolean showDistance = checked(distanceSwitch, true);
        boolean online = checked(onlineSwitch, true);
        boolean readReceipts = checked(readReceiptSwitch, true);
        boolean allowDiscovery = checked(discoverySwitch, true);
        // Only the exact string "only_me" turns an older show flag off; null or any other value
        // leaves it true.
        boolean showGender = !"only_me".equals(genderPrivacy[0]);
        boolean showDob = !"only_me".equals(dobPrivacy[0]);
        boolean showOrientation = !"only_me".equals(orientationPrivacy[0]);

        // With SetOptions.merge below, only these thirteen keys are replaced on users/{uid}, and
        // the document's other fields are kept.
        HashMap<String, Object> data = new HashMap<>();
        data.put("isPrivate", isPrivate);
        data.put("allowMessages", allowMessages);
        data.put("showDistance", showDistance);
        data.put("onlineStatusVisible", online);
        data.put("readReceiptVisible", readReceipts);
        data.put("allowDiscovery", allowDiscovery);
        data.put("genderPrivacy", genderPrivacy[0]);
        data.put("dobPrivacy", dobPrivacy[0]);
        data.put("orientationPrivacy", orientationPrivacy[0]);
        data.put("groupAddPrivacy", groupAddPrivacy[0]);
        data.put("showGender", showGender);
        data.put("showDob", showDob);
        data.put("showOrientation", showOrientation);

        // The chat reads the receipts choice from the preferences: with it off, no message is flagged
        // read. The location update reads the online and distance choices there.
        activity.getSharedPreferences("SangfyPrefs", 0).edit().putBoolean("read_receipts_visible", readReceipts)
                .putBoolean("online_status_visible", online).putBoolean("show_distance", showDistance).apply();
        // The preferences were already applied, so they keep the new choices even if the Firestore
        // write fails.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference settingsRef = db.collection("users").document(uid).collection("private").document("settings");
        // UserSettings takes six of the flags in this order; isPrivate, allowMessages, showDob and
        // the four choice strings are not passed to it.
        UserSettings settings = new UserSettings(allowDiscovery, showGender, showOrientation, showDistance, online, readReceipts);
        // MultiSuccessListener runs only on success, so a failed merge leads to no private
        // settings write and no further step from this listener.
        db.collection("users").document(uid).set(data, SetOptions.merge())
                .addOnSuccessListener(new MultiSuccessListener(activity, settingsRef, settings, online, dialog));
    }
}
