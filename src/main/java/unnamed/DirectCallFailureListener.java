package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseUser;

/**
 * The caller's users document could not be read: the call starts with the sign-in profile.
 */
public final class DirectCallFailureListener implements OnFailureListener {
    public final DocumentResultHandler start;

    public DirectCallFailureListener(CallManager manager, FirebaseUser user, String callId, String receiverId, String receiverName, String receiverAvatar, String callType, Context context) {
        this.start = new DocumentResultHandler(manager, user, callId, receiverId, receiverName, receiverAvatar, callType, context, 0);
    }

    @Override
    public final void onFailure(Exception e) {
        start.onSuccess(null);
    }
}
