/*
 * Collects the switch states into one map and writes that same map to SharedPreferences and, with
 * a user, onto users/{uid}, so both stores get identical keys and values. The Firestore write has
 * no listener, so the toast and dismissal follow at once, whatever its outcome.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * Save button of the notification settings sheet: stores the five notif_* switches in
 * SangfyPrefs and, when signed in, on users/{uid} (the sheet reads them back from both), then
 * closes the sheet.
 */
public final class NotificationSaveListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final SwitchMaterial master, messages, likes, followers, sound;
    public final SharedPreferences prefs;
    public final FirebaseUser user;
    public final BottomSheetDialog dialog;
    public final int kind;

    public NotificationSaveListener(SettingsActivity activity, SwitchMaterial master, SwitchMaterial messages,
                                    SwitchMaterial likes, SwitchMaterial followers, SwitchMaterial sound,
                                    SharedPreferences prefs, FirebaseUser user, BottomSheetDialog dialog, int kind) {
        this.activity = activity;
        this.master = master;
        this.messages = messages;
        this.likes = likes;
        this.followers = followers;
        this.sound = sound;
        this.prefs = prefs;
        this.user = user;
        this.dialog = dialog;
        this.kind = kind;
    }

    private static boolean checked(SwitchMaterial s) {
        // A missing switch counts as on: null gives true, so its key is saved as true.
        return s == null || s.isChecked();
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("notif_master", checked(master));
        values.put("notif_messages", checked(messages));
        values.put("notif_likes", checked(likes));
        values.put("notif_followers", checked(followers));
        values.put("notif_sound", checked(sound));
        SharedPreferences.Editor editor = prefs.edit();
        // Each map entry becomes a boolean preference under the same key, and apply saves them
        // together asynchronously.
        for (String key : values.keySet()) {
            editor.putBoolean(key, (Boolean) values.get(key));
        }
        editor.apply();
        if (user != null) {
            // The merge keeps the user's other fields. When signed out, only the local copy is
            // saved.
            FirebaseFirestore.getInstance().collection("users").document(user.getUid()).set(values, SetOptions.merge());
        }
        Toast.makeText(activity, "Notification settings saved 🔔", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
