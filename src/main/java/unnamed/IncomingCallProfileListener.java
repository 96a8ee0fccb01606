/*
 * After the callee's private profile loads, stores its push tokens through
 * ChatProfileListener.cacheTokens and sends the incoming-call push to the returned list through
 * NotificationHelper2.sendIncomingCall. All call details come from the constructor; the snapshot
 * is the only input read at callback time.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/** Caches the callee's push tokens from the private profile, then sends the incoming call push. */
public final class IncomingCallProfileListener implements OnSuccessListener {
    public final Context context;
    public final String targetUserId;
    public final String callId;
    public final String callerId;
    public final String callerName;
    public final String callerAvatar;
    public final String callType;
    public final String conversationId;
    /**
     * Passed through to sendIncomingCall unchanged, like the other call fields.
     */
    public final boolean isGroup;

    public IncomingCallProfileListener(Context context, String targetUserId, String callId, String callerId, String callerName, String callerAvatar, String callType, String conversationId, boolean isGroup) {
        this.context = context;
        this.targetUserId = targetUserId;
        this.callId = callId;
        this.callerId = callerId;
        this.callerName = callerName;
        this.callerAvatar = callerAvatar;
        this.callType = callType;
        this.conversationId = conversationId;
        this.isGroup = isGroup;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The task result is cast to DocumentSnapshot; the push goes to the token list that
        // cacheTokens returns, with no separate read.
        java.util.List tokens = ChatProfileListener.cacheTokens(targetUserId, (DocumentSnapshot) obj);
        NotificationHelper2.sendIncomingCall(context, tokens, callId, callerId, callerName, callerAvatar, callType, isGroup, conversationId);
    }
}
