package unnamed;

import com.google.firebase.functions.HttpsCallableResult;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.io.File;
import java.util.Map;

/**
 * Holds the arguments of one upload attempt so the callable's result can pick the upload path
 * without losing any of them.
 */
public final class QuarantineUploadListener implements OnSuccessListener {
    public final File file;
    public final String mediaType;
    public final int attemptCount;
    public final String resourceType;
    public final MediaDataManager uploader;
    public final boolean retryOnFailure;
    public final String tag;
    public final CloudinaryUploadManager.UploadCallback callback;

    public QuarantineUploadListener(MediaDataManager uploader, File file, boolean retryOnFailure,
                                    String resourceType, int attemptCount, String tag,
                                    CloudinaryUploadManager.UploadCallback callback, String mediaType) {
        this.uploader = uploader;
        this.file = file;
        this.retryOnFailure = retryOnFailure;
        this.resourceType = resourceType;
        this.attemptCount = attemptCount;
        this.tag = tag;
        this.callback = callback;
        this.mediaType = mediaType;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null result, or data that is not a `Map`, sends the file to the direct-upload fallback
        // at the end.
        HttpsCallableResult resultHolder = (HttpsCallableResult) obj;
        if (resultHolder != null && (resultHolder.getData() instanceof Map)) {
                Map resData = (Map) resultHolder.getData();
                String mediaId = (String) resData.get("mediaId");
                String quarantinePath = (String) resData.get("quarantinePath");
                
                // Both keys must be present; if either is missing, the direct upload is used
                // instead of the quarantine path.
                if (mediaId != null && quarantinePath != null) {
                    long size = file.length();
                    
                    // Upload the file to its quarantine path in the configured storage bucket
                    FirebaseStorageInstance storage = (FirebaseStorageInstance) uploader.quaternary;
                    String bucket = storage.host;
                    
                    // An empty bucket throws instead of falling back, so this listener fails
                    // rather than uploading directly.
                    if (TextUtils.isEmpty(bucket)) {
                         throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
                    }
                    
                    Uri uri = new Uri.Builder().scheme("gs").authority(bucket).path("/").build();
                    Preconditions.checkNotNull(uri, "uri must not be null");
                    Preconditions.checkArgument(TextUtils.isEmpty(bucket) || uri.getAuthority().equalsIgnoreCase(bucket), "The supplied bucketname does not match the storage bucket of the current instance.");
                    // A `quarantinePath` of "" passes the null check above but is rejected here
                    // with an `IllegalArgumentException`.
                    Preconditions.checkArgument(!TextUtils.isEmpty(quarantinePath), "childName cannot be null or empty");
                    
                    String str = Slashes.normalizeSlashes(quarantinePath);
                    Uri.Builder buildUpon = uri.buildUpon();
                    String encodedPath;
                    // If normalizing leaves nothing, nothing is appended and the reference stays
                    // at the bucket root.
                    if (TextUtils.isEmpty(str)) {
                        encodedPath = "";
                    } else {
                        // `Uri.encode` also encodes `/` as `%2F`, so slashes are put back to keep
                        // the path segments apart; "q/u1/a b.jpg" becomes "q%2Fu1%2Fa%20b.jpg" and
                        // then "q/u1/a%20b.jpg".
                        String encoded = Uri.encode(str);
                        Preconditions.checkNotNull(encoded);
                        encodedPath = encoded.replace("%2F", "/");
                    }
                    
                    // The path is already encoded, so it is appended as-is and not encoded a
                    // second time.
                    Uri resultUri = buildUpon.appendEncodedPath(encodedPath).build();
                    StorageLocation storageLocation = new StorageLocation(resultUri, storage);
                    
                    Uri inputUri = Uri.fromFile(file);
                    Preconditions.checkArgument(inputUri != null, "uri cannot be null");
                    UploadTaskImpl uploadTask = new UploadTaskImpl(storageLocation, inputUri);
                    
                    if (uploadTask.d(2)) {
                        UploadStarter uploadStarter = new UploadStarter(uploadTask, 21);
                        DefaultExecutor.smallPoolExecutor.execute(uploadStarter);
                    }
                    
                    // The progress listener gets the uploader and the caller's callback.
                    UploadEntry progressListener = new UploadEntry(uploader, callback);
                    uploadTask.f.c(null, null, progressListener);
                    
                    // Only this listener receives `mediaId` and `mediaType`, which exist only on
                    // the quarantine path.
                    UploadSuccessListener successListener = new UploadSuccessListener(attemptCount, uploader, callback, file, mediaId, mediaType, retryOnFailure);
                    uploadTask.b.c(null, null, successListener);
                    
                    // The retry listener is built from the same values as this listener, so a
                    // retry can repeat the attempt with the same settings.
                    UploadRetryListener retryListener = new UploadRetryListener(uploader, file, retryOnFailure, resourceType, attemptCount, tag, callback, 1);
                    uploadTask.c.c(null, null, retryListener);
                    
                } else {
                    // The result was a map but lacked `mediaId` or `quarantinePath`.
                    uploader.uploadFileDirect(file, retryOnFailure, resourceType, attemptCount, tag, callback);
                }
        } else {
            // There was no usable result data.
            uploader.uploadFileDirect(file, retryOnFailure, resourceType, attemptCount, tag, callback);
        }
    }
}
