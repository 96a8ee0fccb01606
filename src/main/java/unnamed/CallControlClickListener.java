/*
 * Turns taps on the call screen's controls into changes on a CallActivity: the action code picks
 * mute, camera on/off, camera switch, picture-in-picture, audio route or hang-up. Each branch
 * flips the activity's state flags first. It then passes the new state to the Agora RtcEngine held
 * by the activity's viewRenderer, when that engine exists, and redraws the matching button so its
 * icon and tint follow the flag.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;

import io.agora.rtc2.RtcEngine;

/**
 * One class serves every control; the action code given at construction fixes which control an
 * instance drives for its whole life.
 */
public final class CallControlClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 4 select a control; any other value, negatives included, falls to the default
     * branch and ends the call.
     */
    public final int action;
    public final       CallActivity  activity;

    public CallControlClickListener(CallActivity activity, int action) {
        this.action   = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CallActivity activity       = this.activity;
                // The flag flips even when the engine is null, so the icon changes although no
                // mute reaches the engine. Example: isMuted false becomes true,
                // muteLocalAudioStream(true) is sent, and the button shows the mic-off icon with
                // the alert tint.
                activity.isMuted = !activity.isMuted;
                CallActivity scope = this.activity;
                AgoraVideoManager engineHandler = scope.viewRenderer;
                boolean isMuted = scope.isMuted;
                RtcEngine engine = engineHandler.engine;
                if (engine != null) engine.muteLocalAudioStream(isMuted);

                scope.muteAudioButton.setImageResource(scope.isMuted ? R.drawable.ic_mic_off : R.drawable.ic_mic_on);
                scope.muteAudioButton.setColorFilter(Color.parseColor(scope.isMuted ? "#EF4444" : "#FFFFFF"));
                break;
            }
            case 1: {
                CallActivity scope = this.activity;
                // The stream is muted with the state from before the toggle
                boolean mute = scope.showLocalVideo;
                scope.showLocalVideo = !mute;
                AgoraVideoManager engineHandler = scope.viewRenderer;
                RtcEngine engine = engineHandler.engine;
                // Example: with showLocalVideo true, the flag becomes false, and the engine gets
                // muteLocalVideoStream(true) and enableLocalVideo(false). The preview card goes
                // GONE and the button takes the alert tint; a second tap reverses all of these.
                if (engine != null) {
                    engine.muteLocalVideoStream(mute);
                    engineHandler.engine.enableLocalVideo(!mute);
                }

                // The local preview card is hidden while
                // local video is off.
                scope.cardLocalVideo.setVisibility((!scope.showLocalVideo ? 1 != 0 : false) ? View.GONE : View.VISIBLE);

                scope.toggleVideoButton.setColorFilter(Color.parseColor(scope.showLocalVideo ? "#FFFFFF" : "#EF4444"));
                break;
            }
            case 2: {
                CallActivity activityScope = this.activity;
                RtcEngine engine = activityScope.viewRenderer.engine;
                // No flag or button changes here, so with a null engine the tap does nothing.
                if (engine != null) engine.switchCamera();
                break;
            }
            case 3: {
                CallActivity activityScope = this.activity;
                CallActivity activeInstance = CallActivity.activeInstance;
                // Only enters picture-in-picture; no call state is changed by this branch.
                activityScope.enterPipMode();
                break;
            }
            case 4: {
                CallActivity  activeInstance = CallActivity.activeInstance;
                CallActivity activity       = this.activity;
                // With a Bluetooth output connected, taps cycle Bluetooth, then speaker, then
                // earpiece (both flags false), then Bluetooth again. Each step sets both flags
                // together, so at most one of them is true.
                if (activity.isBluetoothOutputConnected()) {
                    if (activity.usingBluetoothAudio) {
                        activity.usingBluetoothAudio = false;
                        activity.speakerOn = true;
                        activity.viewRenderer.setSpeakerphoneEnabled(true);
                        activity.speakerButton.setImageResource(R.drawable.ic_speaker_on);
                        activity.speakerButton.setColorFilter(Color.parseColor("#10B981"));
                    } else if (activity.speakerOn) {
                        activity.usingBluetoothAudio = false;
                        activity.speakerOn = false;
                        activity.viewRenderer.setSpeakerphoneEnabled(false);
                        activity.speakerButton.setImageResource(R.drawable.ic_speaker_off);
                        activity.speakerButton.setColorFilter(Color.parseColor("#FFFFFF"));
                    } else {
                        activity.usingBluetoothAudio = true;
                        activity.speakerOn = false;
                        // The engine gets speakerphone off here, the same call as the earpiece
                        // step; only the flag and the icon tell the two apart.
                        activity.viewRenderer.setSpeakerphoneEnabled(false);
                        activity.speakerButton.setImageResource(R.drawable.ic_bluetooth);
                        activity.speakerButton.setColorFilter(Color.parseColor("#38BDF8"));
                    }
                } else {
                    // Without Bluetooth, the button is a plain speaker on/off toggle. Clearing the
                    // Bluetooth flag means a later connection resumes the cycle from the speaker
                    // flag's current value.
                    activity.speakerOn = !activity.speakerOn;
                    activity.usingBluetoothAudio = false;
                    activity.viewRenderer.setSpeakerphoneEnabled(activity.speakerOn);
                    activity.speakerButton.setImageResource(activity.speakerOn ? R.drawable.ic_speaker_on : R.drawable.ic_speaker_off);
                    activity.speakerButton.setColorFilter(Color.parseColor(activity.speakerOn ? "#10B981" : "#FFFFFF"));
                }
                break;
            }
            default: {
                CallActivity activeInstance = CallActivity.activeInstance;
                // Every unmatched action code lands here, so a listener built with an unexpected
                // code hangs up when tapped.
                activity.endCall();
                break;
            }
        }
    }
}
