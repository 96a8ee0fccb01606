/*
 * Forwards one group member's loaded user document to
 * FcmNotificationSender.handleGroupTokensLoaded, along with the state shared by every listener of
 * the same send. The instances share the completions array and the tokens list, so each answer can
 * add its tokens to one list and count toward required. The handler does the counting and decides
 * when to send.
 */
package unnamed;

import android.content.Context;

import com.belrotro.sangfy.notifications.FcmNotificationSender;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;

/** One group member's user document has loaded: FcmNotificationSender adds its tokens and sends once all are in. */
public final class GroupTokensListener implements OnSuccessListener<DocumentSnapshot> {
    /**
     * An array, so one counter can be shared and changed by several listener instances from inside
     * their callbacks.
     */
    public final int[] completions;
    public final ArrayList tokens;
    /**
     * The number of answers the handler waits for before it sends.
     */
    public final int required;
    public final String conversationId, senderId, senderName, senderAvatar, messagePreview, groupName;
    public final Context context;

    public GroupTokensListener(int[] completions, ArrayList tokens, int required, String conversationId, String senderId, String senderName, String senderAvatar, String messagePreview, String groupName, Context context) {
        this.completions = completions;
        this.tokens = tokens;
        this.required = required;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.messagePreview = messagePreview;
        this.groupName = groupName;
        this.context = context;
    }

    @Override
    public final void onSuccess(DocumentSnapshot doc) {
        FcmNotificationSender.handleGroupTokensLoaded(completions, tokens, required, conversationId, senderId, senderName, senderAvatar, messagePreview, groupName, context, doc);
    }
}
