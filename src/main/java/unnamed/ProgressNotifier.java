package unnamed;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager$UploadCallback;

/**
 * Kind 0 forwards progress as is; any other kind reports it scaled to 30%.
 */
public final class ProgressNotifier implements Runnable {

    public final int kind;

    public final CloudinaryUploadManager$UploadCallback callback;

    public final int progress;

    public ProgressNotifier(CloudinaryUploadManager$UploadCallback callback, int progress, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0:
                callback.onProgress(progress);
                break;

            default: {
                // Truncates toward zero: 50 becomes 15, 99 (29.7) becomes 29, and 100 becomes 30.
                int scaled =
                        (int) (((double) progress) * 0.3);

                callback.onProgress(scaled);
                break;
            }
        }
    }
}
