/*
 * Turns a failed direct upload into a failure call on the given upload callback, routed through
 * MediaDataManager.notifyUploadFailed.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

/** Kind 0: the direct upload call failed; the callback hears it through the uploader. */
public final class UploadFailureListener implements OnFailureListener {
    public final MediaDataManager uploader;
    public final CloudinaryUploadManager.UploadCallback callback;
    public final int kind;

    public UploadFailureListener(MediaDataManager uploader, CloudinaryUploadManager.UploadCallback callback, int kind) {
        this.uploader = uploader;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // The message gets the prefix "Upload failed: "; a null exception message shows up as the
        // text null.
        uploader.notifyUploadFailed(callback, "Upload failed: " + e.getMessage());
    }
}
