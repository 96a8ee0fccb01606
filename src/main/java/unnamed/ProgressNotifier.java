/*
 * Carries one progress report as a Runnable, so whoever runs it delivers the value later. The
 * constructor used decides the target: an upload callback or a media-scan listener.
 */
package unnamed;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.security.NsfwMediaScanner;

/**
 * Kind 0 forwards progress as is (to a media scan's listener, "item N of total", when made with
 * one); any other kind reports it scaled to 30%.
 */
public final class ProgressNotifier implements Runnable {

    public final int kind;

    public final CloudinaryUploadManager.UploadCallback callback;

    public final int progress;

    public final NsfwMediaScanner.ScanProgressListener scanListener;

    public final int total;

    public ProgressNotifier(CloudinaryUploadManager.UploadCallback callback, int progress, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.progress = progress;
        this.scanListener = null;
        this.total = 0;
    }

    /**
     * The processed count is stored in progress, so run reads a single field for both targets.
     */
    public ProgressNotifier(NsfwMediaScanner.ScanProgressListener scanListener, int processed, int total, int kind) {
        this.kind = kind;
        this.callback = null;
        this.progress = processed;
        this.scanListener = scanListener;
        this.total = total;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0:
                // The scan constructor leaves callback null, so the scan listener is tested first.
                if (scanListener != null) {
                    NsfwMediaScanner.notifyProgress(scanListener, progress, total);
                    break;
                }
                callback.onProgress(progress);
                break;

            default: {
                // Scales to 30% and truncates toward zero. 80 gives 24, and 5 gives 1 (1.5 cut
                // down).
                int scaled =
                        (int) (((double) progress) * 0.3);

                callback.onProgress(scaled);
                break;
            }
        }
    }
}
