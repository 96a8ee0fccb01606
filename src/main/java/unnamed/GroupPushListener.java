/*
 * Forwards a loaded group conversation document to FcmNotificationSender.handleGroupMembersLoaded,
 * together with the group, sender and preview values captured at construction. It only carries
 * these values across the asynchronous read; finding the members and sending the push happen in
 * the sender.
 */
package unnamed;

import android.content.Context;

import com.belrotro.sangfy.notifications.FcmNotificationSender;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/** The group conversation has loaded: FcmNotificationSender collects its members' tokens for the group push. */
public final class GroupPushListener implements OnSuccessListener<DocumentSnapshot> {
    public final Context context;
    public final FirebaseFirestore db;
    /**
     * Stored as given and passed on unchanged; the handler takes them in a different order than
     * this constructor, so both must be kept in step when either changes.
     */
    public final String groupName, senderId, conversationId, senderName, senderAvatar, messagePreview;

    public GroupPushListener(Context context, FirebaseFirestore db, String groupName, String senderId, String conversationId, String senderName, String senderAvatar, String messagePreview) {
        this.context = context;
        this.db = db;
        this.groupName = groupName;
        this.senderId = senderId;
        this.conversationId = conversationId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.messagePreview = messagePreview;
    }

    @Override
    public final void onSuccess(DocumentSnapshot convDoc) {
        FcmNotificationSender.handleGroupMembersLoaded(groupName, senderId, db, conversationId, senderName, senderAvatar, messagePreview, context, convDoc);
    }
}
