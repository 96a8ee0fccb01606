package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.call.CallActivity;

/**
 * Call screen steps run on the main thread: 0 joined the channel, 2 ring timeout, 3 no-answer
 * timeout, 4 connection lost, 5 timer tick, 6 no Agora config.
 */
public final class CallActionRunnable implements Runnable {
    public final CallActivity activity;
    public final AgoraJoinCallback joinCallback;
    public final int kind;

    public CallActionRunnable(CallActivity activity, int kind) {
        this.activity = activity;
        this.joinCallback = null;
        this.kind = kind;
    }

    public CallActionRunnable(AgoraJoinCallback joinCallback) {
        this.activity = joinCallback.activity;
        this.joinCallback = joinCallback;
        this.kind = 6;
    }

    @Override
    public final void run() {
        CallActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.updateCallTimer();
                break;
            case 2:
            case 3:
                // Nobody answered: an unconnected caller ends the call, which records it as missed.
                if (!activity.isConnected) {
                    activity.endCall();
                }
                break;
            case 4:
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "Call connection lost", Toast.LENGTH_SHORT).show();
                    activity.endCall();
                }
                break;
            case 5:
                if (activity.isConnected && !activity.callEnded) {
                    activity.updateCallTimer();
                    activity.mainHandler.postDelayed(this, 1000);
                }
                break;
            default:
                joinCallback.onConfigFailed();
                break;
        }
    }
}
