/*
 * When a task fails, records the incoming call and opens the incoming-call screen for it. The
 * details come from the CallModel held since construction; the exception itself is not inspected.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;

public final class IncomingCallFailureListener implements OnFailureListener {
    public final MainActivity activity;
    public final CallModel call;
    public final boolean isGroupCall;

    public IncomingCallFailureListener(MainActivity mainActivity, CallModel callModel, boolean isGroupCall) {
        this.activity = mainActivity;
        this.call = callModel;
        this.isGroupCall = isGroupCall;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        boolean isGroup = this.isGroupCall;
        CallModel callModel = this.call;
        String callId = callModel.getCallId();
        String callerId = callModel.getCallerId();
        String callerName = callModel.getCallerName();
        String callerAvatar = callModel.getCallerAvatar();
        String callType = callModel.getCallType();
        MainActivity mainActivity = this.activity;
        // Recording sits outside the try block, so it runs even if the screen cannot be opened,
        // and its own exceptions still propagate.
        GlUtil.recordIncomingCall(mainActivity, callId, callerId, callerName, callerAvatar, callType);
        try {
            Intent intent = new Intent(mainActivity, IncomingCallActivity.class);
            intent.putExtra("call_id", callModel.getCallId());
            intent.putExtra("caller_id", callModel.getCallerId());
            intent.putExtra("caller_name", callModel.getCallerName());
            intent.putExtra("caller_avatar", callModel.getCallerAvatar());
            intent.putExtra("call_type", callModel.getCallType());
            intent.putExtra("is_group", isGroup);
            intent.putExtra("conversation_id", callModel.getConversationId());
            // NEW_TASK lets the screen start in its own task; CLEAR_TOP with SINGLE_TOP brings
            // forward an existing instance, which gets the new intent, and finishes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
