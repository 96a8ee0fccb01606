/*
 * When a task fails, starts the upload again through MediaDataManager.uploadDirect with the file,
 * unsigned flag, folder, index, resource type and callback captured at construction. The same
 * callback therefore receives the result of the direct upload. The fields are final and are set
 * only in the constructor, so each listener always repeats the same request.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.io.File;

/**
 * Retries a failed upload through the uploader, passing the original file and
 * the {@code folder} / {@code index} / {@code resourceType} values along.
 */
public final class UploadRetryListener implements OnFailureListener {
    public final int caseId;
    public final MediaDataManager uploader;
    public final File file;
    public final boolean unsigned;
    public final String folder;
    public final int index;
    public final String resourceType;
    public final CloudinaryUploadManager.UploadCallback callback;

    /**
     * caseId comes last among the parameters, after the callback, not first as with the fields.
     */
    public UploadRetryListener(final MediaDataManager uploader, final File file,
                               final boolean unsigned, final String folder,
                               final int index, final String resourceType,
                               final CloudinaryUploadManager.UploadCallback callback, final int caseId) {
        this.caseId = caseId;
        this.uploader = uploader;
        this.file = file;
        this.unsigned = unsigned;
        this.folder = folder;
        this.index = index;
        this.resourceType = resourceType;
        this.callback = callback;
    }

    @Override
    public final void onFailure(final Exception e) {
        // Both branches make the same call, so every caseId leads to the same direct upload.
        switch (caseId) {
        case 0: {
                e.getMessage();
                // Each failure this listener receives starts exactly one direct upload; this
                // listener puts no limit on the number of retries.
                uploader.uploadDirect(file, unsigned, folder, index, resourceType, callback);
                break;
            }
        default: {
                e.getMessage();
                uploader.uploadDirect(file, unsigned, folder, index, resourceType, callback);
                break;
            }
        }
    }
}
