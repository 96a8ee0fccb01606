/*
 * Background job that turns a picked media URI into an upload. It copies the URI to a local file,
 * then crops, compresses or validates that file according to the media type, picks a storage
 * folder and hands the result to MediaDataManager. Videos other than type 9 go through
 * MediaUtils.compressVideo with an ImageUploadHandler that continues the upload. Everything else
 * calls createMediaUpload directly. Each failure, whether a validation message or an exception, is
 * reported through notifyUploadFailed on the same callback, and run then returns without
 * uploading.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.io.File;

public final class UploadPreparationTask implements Runnable {
    public final MediaDataManager uploader;
    public final Context context;
    public final Uri uri;
    /**
     * A code from 1 to 9 naming the upload kind. Any other value raises an exception inside the
     * try and ends in the preparation-error report.
     */
    public final int mediaType;
    public final CloudinaryUploadManager.UploadCallback callback;
    public final String ownerId;

    public UploadPreparationTask(MediaDataManager uploader, Context context, Uri uri, int mediaType, CloudinaryUploadManager.UploadCallback callback, String ownerId) {
        this.uploader = uploader;
        this.context = context;
        this.uri = uri;
        this.mediaType = mediaType;
        this.callback = callback;
        this.ownerId = ownerId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        Uri uri = this.uri;
        int mediaType = this.mediaType;
        CloudinaryUploadManager.UploadCallback callback = this.callback;
        MediaDataManager mediaUploader = this.uploader;
        mediaUploader.getClass();
        Throwable error;
        prepare: {
            File sourceFile;
            String folder;
            File uploadFile;
            boolean isVideo;
            try {
                String type;
                switch (mediaType) {
                    case 1:
                        type = "PROFILE_IMAGE";
                        break;
                    case 2:
                        type = "COVER_IMAGE";
                        break;
                    case 3:
                        type = "POST_IMAGE";
                        break;
                    case 4:
                        type = "POST_VIDEO";
                        break;
                    case 5:
                        type = "STORY_IMAGE";
                        break;
                    case 6:
                        type = "STORY_VIDEO";
                        break;
                    case 7:
                        type = "CHAT_IMAGE";
                        break;
                    case 8:
                        type = "CHAT_VIDEO";
                        break;
                    case 9:
                        type = "CHAT_AUDIO";
                        break;
                    default:
                        throw null;
                }
                // The lower-cased type name (for example, "post_video" for 4) is passed to
                // copyUriToFile with the URI.
                sourceFile = MediaUtils.copyUriToFile(context, uri, type.toLowerCase());
                // A null or missing copy fails early with the read error, and nothing after this
                // runs.
                if (sourceFile == null || !sourceFile.exists()) {
                    mediaUploader.notifyUploadFailed(callback, "Failed to read media file from local storage.");
                    return;
                }
                // The switch below is keyed on toOrdinal(mediaType), not on mediaType itself.
                // folder starts as "chats", which cases 6 to 8 keep.
                int processedType = FirestoreQueries.toOrdinal(mediaType);
                folder = "chats";
                switch (processedType) {
                    case 0: {
                        uploadFile = MediaUtils.cropImage(context, sourceFile);
                        ValidationResult validation;
                        if (uploadFile != null && uploadFile.exists()) {
                            // maxBytes is max(15728640, 31457280) = 31457280. A cropped file of up
                            // to 31457280 bytes passes. A larger one fails with a message built
                            // from 31457280 / 1048576 = 30, that is, "Profile image must be less
                            // than 30 MB."
                            long maxBytes = Math.max(15728640L, 31457280L);
                            if (uploadFile.length() > maxBytes) {
                                long maxMegabytes = maxBytes / 1048576L;
                                validation = new ValidationResult(false, StringFormatter.formatNumber(maxMegabytes, "Profile image must be less than ", " MB."));
                            } else {
                                validation = new ValidationResult(true, (String) null);
                            }
                        } else {
                            // Reached when cropImage returns null or a file that does not exist.
                            validation = new ValidationResult(false, "Selected file does not exist.");
                        }
                        if (!validation.valid) {
                            mediaUploader.notifyUploadFailed(callback, validation.message);
                            return;
                        }
                        folder = "profiles";
                        isVideo = false;
                        break;
                    }
                    case 1: {
                        uploadFile = MediaUtils.compressImage(context, sourceFile, 1280, 80);
                        ValidationResult validation = MediaUtils.validateImage(uploadFile);
                        if (!validation.valid) {
                            mediaUploader.notifyUploadFailed(callback, validation.message);
                            return;
                        }
                        folder = "profiles";
                        isVideo = false;
                        break;
                    }
                    case 2: {
                        uploadFile = MediaUtils.compressImage(context, sourceFile, 1440, 80);
                        ValidationResult validation = MediaUtils.validateImage(uploadFile);
                        if (!validation.valid) {
                            mediaUploader.notifyUploadFailed(callback, validation.message);
                            return;
                        }
                        folder = "posts";
                        isVideo = false;
                        break;
                    }
                    // The video is validated on the copied source file, and that same file becomes
                    // uploadFile.
                    case 3: {
                        ValidationResult validation = MediaUtils.validateVideo(context, sourceFile);
                        if (!validation.valid) {
                            mediaUploader.notifyUploadFailed(callback, validation.message);
                            return;
                        }
                        uploadFile = sourceFile;
                        folder = "posts";
                        isVideo = true;
                        break;
                    }
                    case 4: {
                        uploadFile = MediaUtils.compressImage(context, sourceFile, 1440, 80);
                        ValidationResult validation = MediaUtils.validateImage(uploadFile);
                        if (!validation.valid) {
                            mediaUploader.notifyUploadFailed(callback, validation.message);
                            return;
                        }
                        folder = "stories";
                        isVideo = false;
                        break;
                    }
                    case 5: {
                        ValidationResult validation = MediaUtils.validateVideo(context, sourceFile);
                        if (!validation.valid) {
                            mediaUploader.notifyUploadFailed(callback, validation.message);
                            return;
                        }
                        uploadFile = sourceFile;
                        folder = "stories";
                        isVideo = true;
                        break;
                    }
                    // Compresses with the arguments 1080 and 75 and goes straight to upload in the
                    // "chats" folder.
                    case 6:
                        uploadFile = MediaUtils.compressImage(context, sourceFile, 1080, 75);
                        isVideo = false;
                        break;
                    // Cases 7 and 8 keep the copied file as a video in "chats"; the mediaType 9
                    // check after the switch decides whether compressVideo runs.
                    case 7:
                    case 8:
                        uploadFile = sourceFile;
                        isVideo = true;
                        break;
                    default:
                        uploadFile = sourceFile;
                        folder = "posts";
                        isVideo = false;
                        break;
                }
            } catch (Exception e) {
                error = e;
                break prepare;
            }
            String ownerId = this.ownerId;
            try {
                // Videos (except audio) are compressed first; the handler continues the upload
                if (isVideo && mediaType != 9) {
                    // The handler receives the original sourceFile together with the folder, owner
                    // and callback, and run returns right after the call.
                    MediaUtils.compressVideo(context, sourceFile, new ImageUploadHandler(mediaType, mediaUploader, callback, sourceFile, folder, ownerId, isVideo));
                    return;
                }
                // Images and type 9 take this path; for image cases uploadFile is the cropped or
                // compressed file.
                mediaUploader.createMediaUpload(uploadFile, isVideo, folder, mediaType, ownerId, callback);
                return;
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached by break prepare or by an exception from the upload hand-off. The report reads
        // "Upload preparation error: " followed by the exception message.
        mediaUploader.notifyUploadFailed(callback, "Upload preparation error: " + error.getMessage());
    }
}
