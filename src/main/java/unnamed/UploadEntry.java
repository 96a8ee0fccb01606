/*
 * Pairs a media request with the upload callback to notify for it; both are fixed once
 * constructed.
 */
package unnamed;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

public final class UploadEntry {
    public final MediaDataManager request;
    public final CloudinaryUploadManager.UploadCallback callback;

    public UploadEntry(MediaDataManager request, CloudinaryUploadManager.UploadCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
