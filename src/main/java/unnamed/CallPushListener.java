/*
 * Hands the recipient's loaded document, with the call details captured at creation, to
 * FcmNotificationSender, which sends the call push.
 */
package unnamed;

import android.content.Context;

import com.belrotro.sangfy.notifications.FcmNotificationSender;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/** The call recipient's private profile has loaded: FcmNotificationSender sends the call push to its tokens. */
public final class CallPushListener implements OnSuccessListener<DocumentSnapshot> {
    public final Context context;
    /**
     * Captured when the profile read starts so the push still carries them when the asynchronous
     * read returns.
     */
    public final String recipientId, callId, callerId, callerName, callerAvatar, callType;

    public CallPushListener(Context context, String recipientId, String callId, String callerId, String callerName, String callerAvatar, String callType) {
        this.context = context;
        this.recipientId = recipientId;
        this.callId = callId;
        this.callerId = callerId;
        this.callerName = callerName;
        this.callerAvatar = callerAvatar;
        this.callType = callType;
    }

    @Override
    public final void onSuccess(DocumentSnapshot doc) {
        // The snapshot is passed on as received; whether it exists is not checked here.
        FcmNotificationSender.handleCallTokensLoaded(recipientId, context, callId, callerId, callerName, callerAvatar, callType, doc);
    }
}
