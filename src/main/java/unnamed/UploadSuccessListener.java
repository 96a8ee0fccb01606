/*
 * Continues a media upload after a Task succeeds. It posts a ProgressReporter with code 3 to the
 * helper's Handler, builds a parameter map with the media id and fixed app version values, and
 * submits a CompressionTask to the helper's executor. The CompressionTask carries the stored file,
 * media type, force flag and attempt number.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class UploadSuccessListener implements OnSuccessListener {
    /**
     * Attempt number, handed unchanged to CompressionTask.
     */
    public final int attempt;
    public final MediaDataManager uploadHelper;
    public final CloudinaryUploadManager.UploadCallback callback;
    public final File file;
    /**
     * Force flag, passed through to CompressionTask with the other stored values.
     */
    public final boolean forceUpload;
    public final String mediaId;
    public final String mediaType;

    public UploadSuccessListener(final int attempt, final MediaDataManager uploadHelper, final CloudinaryUploadManager.UploadCallback callback, final File file, final String mediaId, final String mediaType, final boolean forceUpload) {
        this.uploadHelper = uploadHelper;
        this.callback = callback;
        this.mediaId = mediaId;
        this.forceUpload = forceUpload;
        this.attempt = attempt;
        this.file = file;
        this.mediaType = mediaType;
    }

    @Override
    public final void onSuccess(final Object o) {
        final TaskResult taskResult = (TaskResult)o;
        final CloudinaryUploadManager.UploadCallback callback = this.callback;
        final MediaDataManager uploadHelper = this.uploadHelper;
        ((Handler) uploadHelper.secondary ).post(new ProgressReporter(callback, 3));
        // The raw map holds both String and Integer values; only the media id changes from one
        // upload to the next.
        final HashMap hashMap = new HashMap();
        hashMap.put("mediaId", this.mediaId);
        hashMap.put("appVersionCode", 23);
        hashMap.put("appVersionName", "1.0.22");
        final String mediaType = this.mediaType;
        final boolean forceUpload = this.forceUpload;
        final int attempt = this.attempt;
        final File file = this.file;
        ((ExecutorService) uploadHelper.primary).execute(new CompressionTask(uploadHelper, forceUpload, attempt, file, hashMap, callback, mediaType));
    }
}
