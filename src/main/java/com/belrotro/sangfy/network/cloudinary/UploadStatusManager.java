/*
 * A process-wide singleton that tracks one upload at a time and broadcasts its lifecycle to
 * registered listeners. The notify methods update shared state under the instance lock, then post
 * the listener callbacks to the main thread. The expected order is notifyUploadStarted, any number
 * of notifyProgress calls, then notifySuccess or notifyFailed, either directly or through
 * finishUpload. A listener added mid-upload is brought up to date at once.
 */
package com.belrotro.sangfy.network.cloudinary;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UploadStatusManager {

    public interface UploadStatusListener {
        void onUploadStarted(Uri mediaUri);
        void onUploadSuccess(String mediaUrl);
        void onUploadFailed(String errorMessage);
        void onProgress(int percentage);
    }

    private static UploadStatusManager instance;
    private final List<UploadStatusListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so posted notifications reach listeners on the UI thread whichever
     * thread calls notify.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * The state below is guarded by the instance monitor, since every public method is
     * synchronized.
     */
    private boolean isUploading = false;
    private int currentProgress = 0;
    private Uri currentMediaUri = null;
    private String lastMediaUrl = null;
    private String lastError = null;

    private UploadStatusManager() {}

    public static synchronized UploadStatusManager getInstance() {
        if (instance == null) {
            instance = new UploadStatusManager();
        }
        return instance;
    }

    public synchronized void addListener(UploadStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (isUploading) {
                // The replay runs at once on the caller's thread while the lock is held, not
                // through mainHandler, so a late subscriber gets the start and the current
                // percentage immediately.
                listener.onUploadStarted(currentMediaUri);
                listener.onProgress(currentProgress);
            }
        }
    }

    public synchronized void removeListener(UploadStatusListener listener) {
        listeners.remove(listener);
    }

    public synchronized void notifyUploadStarted(Uri mediaUri) {
        isUploading = true;
        currentProgress = 0;
        currentMediaUri = mediaUri;
        // Clearing the previous result means a finishUpload right after a new start reports an
        // empty URL or "Upload failed".
        lastError = null;
        lastMediaUrl = null;
        // The lambda captures this mediaUri, so listeners get this upload's URI even if another
        // start happens before the post runs.
        mainHandler.post(() -> notifyUploadStartedListeners(mediaUri));
    }

    public synchronized void notifyProgress(int percentage) {
        currentProgress = percentage;
        mainHandler.post(() -> notifyProgressListeners(percentage));
    }

    public synchronized void notifySuccess(String mediaUrl) {
        isUploading = false;
        // Success forces progress to 100; notifyFailed leaves progress at its last value.
        currentProgress = 100;
        lastMediaUrl = mediaUrl;
        mainHandler.post(() -> notifySuccessListeners(mediaUrl));
    }

    public synchronized void finishUpload(boolean success) {
        if (success) {
            // Reuses any recorded result. Success with no stored URL reports an empty string, and
            // failure with no stored error reports "Upload failed".
            notifySuccess(lastMediaUrl != null ? lastMediaUrl : "");
        } else {
            notifyFailed(lastError != null ? lastError : "Upload failed");
        }
    }

    public synchronized void notifyFailed(String errorMessage) {
        isUploading = false;
        lastError = errorMessage;
        mainHandler.post(() -> notifyFailedListeners(errorMessage));
    }

    public synchronized boolean isUploading() {
        return isUploading;
    }

    public synchronized int getCurrentProgress() {
        return currentProgress;
    }

    public synchronized Uri getCurrentMediaUri() {
        return currentMediaUri;
    }

    private void notifySuccessListeners(String mediaUrl) {
        // These helpers run on the main thread without taking the lock. Iterating a copy lets a
        // listener remove itself during its callback without a ConcurrentModificationException.
        List<UploadStatusListener> copy = new ArrayList<>(listeners);
        for (UploadStatusListener listener : copy) {
            listener.onUploadSuccess(mediaUrl);
        }
    }

    private void notifyFailedListeners(String errorMessage) {
        List<UploadStatusListener> copy = new ArrayList<>(listeners);
        for (UploadStatusListener listener : copy) {
            listener.onUploadFailed(errorMessage);
        }
    }

    private void notifyProgressListeners(int percentage) {
        List<UploadStatusListener> copy = new ArrayList<>(listeners);
        for (UploadStatusListener listener : copy) {
            listener.onProgress(percentage);
        }
    }

    private void notifyUploadStartedListeners(Uri mediaUri) {
        List<UploadStatusListener> copy = new ArrayList<>(listeners);
        for (UploadStatusListener listener : copy) {
            listener.onUploadStarted(mediaUri);
        }
    }
}
