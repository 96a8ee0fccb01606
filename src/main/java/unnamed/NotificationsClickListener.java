package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.WriteBatch;

/** Buttons of the notifications screen; kind 0 goes back, 1 clears all notifications. */
public final class NotificationsClickListener implements View.OnClickListener {
    public final NotificationsActivity activity;
    public final int kind;

    public NotificationsClickListener(NotificationsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NotificationsActivity activity = this.activity;
        if (this.kind == 0) {
            activity.finish();
            return;
        }
        FirebaseUser user = activity.auth.getCurrentUser();
        if (user == null || activity.notifications.isEmpty()) return;
        // Deletes every listed notification in one batch, then shows the empty state.
        WriteBatch batch = activity.firestore.batch();
        for (NotificationItem item : activity.notifications) {
            if (item.getId() != null) {
                batch.delete(activity.firestore.collection("users").document(user.getUid()).collection("notifications").document(item.getId()));
            }
        }
        batch.commit();
        activity.k();
        Toast.makeText(activity, "Notifications cleared", Toast.LENGTH_SHORT).show();
    }
}
