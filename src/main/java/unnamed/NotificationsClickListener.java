package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.google.firebase.auth.FirebaseUser;

/** Buttons of the notifications screen; kind 0 goes back, 1 (btnClearNotifications) marks all notifications read. */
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
        // Marks every notification read: the rows at once, the stored documents in SuccessDispatcher
        // kind 21, which also shows "All marked as read".
        for (NotificationItem item : activity.notifications) item.setRead(true);
        activity.adapter.notifyDataSetChanged();
        activity.firestore.collection("users").document(user.getUid()).collection("notifications").get()
                .addOnSuccessListener(new SuccessDispatcher(activity, 21));
    }
}
