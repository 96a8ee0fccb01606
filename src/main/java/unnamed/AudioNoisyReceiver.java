/*
 * Reacts to the platform's audio-becoming-noisy broadcast by deferring work onto a Handler:
 * onReceive filters the action and posts this object, and run later calls the controller only when
 * the shared state flag d is set.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class AudioNoisyReceiver extends BroadcastReceiver implements Runnable {
    public final NoisyManagerState state;
    public final MediaEventListener controller;
    public final Handler handler;

    public AudioNoisyReceiver(NoisyManagerState listenerStateStore, Handler handler, MediaEventListener mediaEventListener) {
        this.state = listenerStateStore;
        this.handler = handler;
        this.controller = mediaEventListener;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            // Posting itself moves run onto the handler's thread instead of running it inside
            // onReceive.
            this.handler.post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        NoisyManagerState listenerStateStore = this.state;
        if (listenerStateStore.d) {
            this.controller.c.a0(-1, 3, false);
        }
    }
}
