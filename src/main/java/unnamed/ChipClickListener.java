/*
 * Logs out one device by merge-writing isActive = false to its device document. The button stays
 * disabled while the write is pending. On success, TaskSuccessHandler kind 0 receives the
 * container, the row and the empty view. On failure, the button is re-enabled and a toast shows
 * the error message.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * A logged-in device row's "Log out" button: marks users/{uid}/devices/{deviceId} inactive (the
 * device list skips inactive devices), then TaskSuccessHandler#0 removes the row.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final AccountCenterActivity activity;
    public final TextView button;
    public final String uid;
    public final String deviceId;
    public final LinearLayout container;
    public final View row;
    public final TextView emptyView;

    public ChipClickListener(AccountCenterActivity activity, TextView button, String uid, String deviceId, LinearLayout container, View row, TextView emptyView) {
        this.activity = activity;
        this.button = button;
        this.uid = uid;
        this.deviceId = deviceId;
        this.container = container;
        this.row = row;
        this.emptyView = emptyView;
    }

    @Override
    public final void onClick(View view) {
        // Disabling the button first stops repeated taps from sending duplicate writes. Only the
        // failure path re-enables it.
        button.setEnabled(false);
        HashMap<String, Object> update = new HashMap<>();
        update.put("isActive", Boolean.FALSE);
        // Merge keeps the document's other fields, and creates the document if it does not exist.
        activity.firestore.collection("users").document(uid).collection("devices").document(deviceId)
                .set(update, SetOptions.merge())
                .addOnSuccessListener(new TaskSuccessHandler(activity, container, row, emptyView, 0))
                .addOnFailureListener(e -> {
                    button.setEnabled(true);
                    Toast.makeText(activity, "Failed to log out device: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
