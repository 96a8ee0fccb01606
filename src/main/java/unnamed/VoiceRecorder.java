/*
 * Owns a MediaRecorder, the file it writes and a timeout task for a chat activity, using a
 * main-thread handler. cancel tears these down in a fixed order. It removes the pending timeout,
 * stops and releases the recorder, deletes the partial file, and then notifies the activity in
 * activityHolder on its UI thread.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.belrotro.sangfy.ChatActivity;

import java.io.File;

public final class VoiceRecorder {

    /**
     * Main-looper handler from which cancel removes timeoutTask.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable3 timeoutTask = new TaskRunnable3(this, 14);

    public File outputFile;
    public long startTime = 0;
    public boolean recording = false;

    /**
     * Application context taken from the activity at construction; the activity itself is reached
     * only through activityHolder.
     */
    public final Context appContext;
    public ActivityHolder activityHolder;
    public MediaRecorder recorder;

    public VoiceRecorder(ChatActivity activity) {
        appContext = activity.getApplicationContext();
    }

    /**
     * Releases and drops the recorder while ignoring release errors; it does nothing once recorder
     * is null.
     */
    public final void releaseRecorder() {
        if (recorder != null) {
            try { recorder.release(); } catch (Exception ignored) {}
            recorder = null;
        }
    }

    /**
     * Synchronized, so concurrent cancels on this object run one at a time.
     */
    public final synchronized void cancel() {
        // Drops a pending timeoutTask before the recorder is torn down.
        handler.removeCallbacks(timeoutTask);
        recording = false;
        try {
            // stop can throw, for example when nothing was recorded yet. The error is ignored, and
            // finally still releases the recorder.
            if (recorder != null) recorder.stop();
        } catch (Exception ignored) {
        } finally {
            releaseRecorder();
        }

        // Deletes the partial recording and clears the reference.
        if (outputFile != null && outputFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            outputFile.delete();
            outputFile = null;
        }

        final ActivityHolder holder = this.activityHolder;
        if (holder != null) {
            // The holder's activity must be a ChatActivity, and the follow-up task runs on its UI
            // thread.
            ChatActivity a = (ChatActivity) holder.activity;
            a.runOnUiThread(new ChatViewTask(a, 15));
        }
    }

}
