/*
 * Controls device audio for calls and for the incoming-call alert. startCallAudio takes transient
 * audio focus, switches to communication mode and turns on the speaker with the microphone live,
 * and stopCallAudio undoes each step. The speaker and mute flags mirror what this class last set
 * rather than querying the system. Ringing plays a looping bundled sound, falls back to the system
 * default ringtone if that setup throws, and vibration repeats until cancelled. Each platform call
 * sits in a try/catch that swallows exceptions, so a failing step is skipped without notice.
 */
package com.belrotro.sangfy.network.webrtc;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.belrotro.sangfy.R;

public class AppAudioManager {
    private static final String TAG = "AppAudioManager";
    private final Context context;
    private final AudioManager audioManager;
    /**
     * These flags are never read back from AudioManager, so changes made elsewhere do not show up
     * in the getters.
     */
    private boolean isSpeakerOn = false;
    private boolean isMuted = false;
    /**
     * Kept so that stopCallAudio can abandon the same request object it passed to
     * requestAudioFocus.
     */
    private AudioFocusRequest focusRequest;

    public AppAudioManager(Context context) {
        // Holding the application context keeps this object from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void startCallAudio(boolean isVideo) {
        if (audioManager == null) return;

        try {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for the length of the call; the result of
            // the request is ignored, and setup continues either way.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(attrs)
                    .build();

            audioManager.requestAudioFocus(focusRequest);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            // ALWAYS START WITH SPEAKER ON
            setSpeakerphoneOn(true);
            // Resets any mute left from a previous call and keeps isMuted in step with it.
            audioManager.setMicrophoneMute(false);
            isMuted = false;
        } catch (Exception ignored) {}
    }

    public void stopCallAudio() {
        if (audioManager == null) return;
        try {
            // The mode goes back to normal before focus is released, and the request is nulled, so
            // a second stop skips the abandon step.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            }
            // Calls AudioManager directly instead of setSpeakerphoneOn, then resets both flags by
            // hand.
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);
            isSpeakerOn = false;
            isMuted = false;
        } catch (Exception ignored) {}
    }

    public void setSpeakerphoneOn(boolean on) {
        if (audioManager == null) return;
        try {
            audioManager.setSpeakerphoneOn(on);
            // The flag changes only after the system call returns without throwing, so on failure
            // it keeps its previous value.
            isSpeakerOn = on;
        } catch (Exception ignored) {}
    }

    public boolean isSpeakerphoneOn() {
        return isSpeakerOn;
    }

    public void setMicrophoneMute(boolean mute) {
        if (audioManager == null) return;
        try {
            audioManager.setMicrophoneMute(mute);
            isMuted = mute;
        } catch (Exception ignored) {}
    }

    public boolean isMicrophoneMuted() {
        return isMuted;
    }
    /**
     * ringtonePlayer plays the bundled raw sound, and ringtone is the system fallback used only
     * when that player's setup or start throws.
     */
    private MediaPlayer ringtonePlayer;
    private Ringtone ringtone;
    private Vibrator vibrator;

    public void startRingtone() {
        try {
            // The player is built and prepared once and then reused until stopRingtone releases
            // it; prepare() runs synchronously on the calling thread.
            if (ringtonePlayer == null) {
                // Builds an android.resource URI from the package name and the raw resource id.
                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ringtone);
                ringtonePlayer = new MediaPlayer();
                ringtonePlayer.setDataSource(context, soundUri);
                ringtonePlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                );
                ringtonePlayer.setLooping(true);
                ringtonePlayer.prepare();
            }
            if (!ringtonePlayer.isPlaying()) {
                ringtonePlayer.start();
            }
        } catch (Exception e) {
            // Fall back to the system default ringtone
            try {
                // The fallback Ringtone is created lazily and reused; stopRingtone stops it but
                // keeps the instance.
                if (ringtone == null) {
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(context, uri);
                }
                if (ringtone != null && !ringtone.isPlaying()) {
                    ringtone.play();
                }
            } catch (Exception ignored) {}
        }
    }

    public void stopRingtone() {
        try {
            if (ringtonePlayer != null) {
                // Stops the player only if it is playing, then releases and nulls it, so the next
                // startRingtone builds a fresh one.
                if (ringtonePlayer.isPlaying()) ringtonePlayer.stop();
                ringtonePlayer.release();
                ringtonePlayer = null;
            }
        } catch (Exception ignored) {}

        try {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception ignored) {}
    }

    public void startVibration() {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                // Timings in milliseconds: no initial delay, vibrate for 1000, pause for 1000. The
                // cycle repeats until stopVibration cancels it.
                long[] pattern = {0, 1000, 1000};
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0)); // 0 = repeat from index 0
            }
        } catch (Exception ignored) {}
    }

    public void stopVibration() {
        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception ignored) {}
    }
}
