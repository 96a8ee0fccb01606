/*
 * Failure callback for the sender-profile read behind a message notification: it keeps the message
 * details given at construction and still posts the notification through NotificationHelper when
 * that read fails.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;

/** When the sender's profile cannot be read, the message notification is titled "New Message" with no photo. */
public final class UserFailureListener implements OnFailureListener {
    public final Context context;
    public final String conversationId;
    public final String senderId;
    public final String body;
    public final boolean isGroup;
    public final String groupName;

    public UserFailureListener(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName) {
        this.context = context;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.body = body;
        this.isGroup = isGroup;
        this.groupName = groupName;
    }

    @Override
    public final void onFailure(Exception e) {
        // An empty photo URL matches what UserFoundListener passes for a profile without a photo.
        NotificationHelper.showMessageNotification(context, conversationId, senderId, "New Message", "", body, isGroup, groupName);
    }
}
