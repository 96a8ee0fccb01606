package unnamed;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.google.firebase.functions.FirebaseFunctions;

import java.io.File;
import java.util.HashMap;

/**
 * The step after a quarantine upload: asks the backend to finalize the media (the map holds its
 * mediaId and the app version) and reports the finalized result, or the failure, to the callback.
 */
public final class CompressionTask implements Runnable {
    public final MediaDataManager uploader;
    public final boolean isVideo;
    public final int fileType;
    public final File file;
    public final HashMap data;
    public final CloudinaryUploadManager.UploadCallback callback;
    public final String extension;

    public CompressionTask(MediaDataManager uploader, boolean isVideo, int fileType, File file, HashMap data, CloudinaryUploadManager.UploadCallback callback, String extension) {
        this.uploader = uploader;
        this.isVideo = isVideo;
        this.fileType = fileType;
        this.file = file;
        this.data = data;
        this.callback = callback;
        this.extension = extension;
    }

    @Override
    public void run() {
        ((FirebaseFunctions) uploader.tertiary).getHttpsCallable("finalizeMediaUpload")
                .call(data)
                .addOnSuccessListener(new ResultListener3(uploader, callback, isVideo, extension, 1))
                .addOnFailureListener(new UploadFailureListener(uploader, callback, 1));
    }
}
