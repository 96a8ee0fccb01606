package unnamed;

import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;

/**
 * Late fills of one notification row: 0 takes the image of the post the notification is about,
 * 1 whether the signed-in user already follows the actor back. The row is redrawn when shown.
 */
public final class NotificationItemSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final NotificationsActivity activity;
    public final NotificationItem item;
    public final int kind;

    public NotificationItemSuccessListener(NotificationsActivity activity, NotificationItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onSuccess(DocumentSnapshot document) {
        if (kind == 0) {
            if (document == null || !document.exists()) return;
            Post post = document.toObject(Post.class);
            String url = post != null ? post.getThumbnailUrl() : null;
            if (url == null || url.trim().isEmpty()) return;
            item.setMediaUrl(url);
        } else {
            item.setFollowing(document != null && document.exists());
        }
        int position = ((ArrayList) activity.adapter.items).indexOf(item);
        if (position >= 0) activity.adapter.notifyItemChanged(position);
    }
}
