// Stand-in for Firebase Messaging's image download job (kind 6): downloads and completes the task.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ImageDownloadRunnable implements Runnable {
    public final int kind;
    public final NotificationImageDownload download;
    public final TaskCompletionSource source;

    public ImageDownloadRunnable(int kind, NotificationImageDownload download, TaskCompletionSource source) {
        this.kind = kind;
        this.download = download;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            this.source.setResult(this.download.download());
        } catch (Exception e) {
            this.source.setException(e);
        }
    }
}
