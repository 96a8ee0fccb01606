package unnamed;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.io.File;

/**
 * Continues an upload once a video has been compressed: the compressed file (or the original,
 * when compression is skipped or fails) goes to the uploader with the request's own values.
 */
public final class ImageUploadHandler implements VideoCompressionCallback {
    public final int mediaType;
    public final MediaDataManager uploader;
    public final CloudinaryUploadManager.UploadCallback callback;
    public final File file;
    public final String folder;
    public final String ownerId;
    public final boolean isVideo;

    public ImageUploadHandler(int mediaType, MediaDataManager uploader, CloudinaryUploadManager.UploadCallback callback, File file, String folder, String ownerId, boolean isVideo) {
        this.mediaType = mediaType;
        this.uploader = uploader;
        this.callback = callback;
        this.file = file;
        this.folder = folder;
        this.ownerId = ownerId;
        this.isVideo = isVideo;
    }

    public void upload(File uploadFile) {
        uploader.createMediaUpload(uploadFile, isVideo, folder, mediaType, ownerId, callback);
    }

    @Override
    public void onProgress(int percent) {
        ((android.os.Handler) uploader.secondary).post(new ProgressNotifier(callback, percent, 1));
    }

    @Override
    public void onComplete(File compressedFile) {
        upload(compressedFile);
    }

    /** Compression failed: the original file goes up. */
    @Override
    public void onError(String error) {
        upload(file);
    }

    /** The name MediaUtils.compressVideo calls upload by. */
    public void deliver(File uploadFile) {
        upload(uploadFile);
    }
}
