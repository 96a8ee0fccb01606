/*
 * Uploads images, videos and audio from content URIs to Cloudinary and deletes them again, through
 * a lazily created singleton that shares one Retrofit API, a two-thread executor and a main-looper
 * Handler. Each public call first loads settings through CloudinaryConfigManager, then moves the
 * work onto the executor. Single uploads pass through loadAndUpload, which copies, validates,
 * compresses and picks a folder by UploadType before executeDirectUpload sends a preset upload.
 * Multi uploads run one blocking request after another in uploadAllMedia. Deletions build a
 * SHA-256 signature in destroyMedia, and results are posted to the main thread, except argument
 * checks that fail at once on the caller's thread.
 */
package com.belrotro.sangfy.network.cloudinary;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.CloudinaryConfigManager;
import unnamed.CloudinarySettings;
import unnamed.CredentialsCallback;
import unnamed.MediaUtils;
import unnamed.ValidationResult;
import unnamed.VideoCompressionCallback;

public class CloudinaryUploadManager {

    /**
     * Set only by getInstance under the class lock and never reset, so one client, pool and
     * handler serve the whole process.
     */
    private static CloudinaryUploadManager instance;

    /**
     * Retrofit proxy built once; every upload and destroy request goes through it.
     */
    private final CloudinaryApi api;
    /**
     * Two worker threads, so at most two queued jobs (copying, compressing, blocking requests) run
     * at a time; a multi upload holds one thread for its whole list.
     */
    private final ExecutorService executorService;
    /**
     * Bound to the main looper; every callback posted here runs on the UI thread.
     */
    private final Handler mainHandler;

    /**
     * Selects validation, compression, target folder and resource type in loadAndUpload; its
     * lower-cased name is also the label passed to MediaUtils.copyUriToFile.
     */
    public enum UploadType {
        PROFILE_IMAGE,
        POST_IMAGE,
        POST_VIDEO,
        CHAT_IMAGE,
        CHAT_VIDEO,
        CHAT_AUDIO
    }

    /**
     * Progress is a percent from 0 to 100; for compressed videos the first 30 come from
     * compression and the rest from sending bytes.
     */
    public interface UploadCallback {
        void onProgress(int percent);
        void onSuccess(CloudinaryResponse response);
        void onError(String error);
    }

    /**
     * itemProgress is the overall percent across the batch, not the single item's; current is the
     * 1-based index of the item being sent.
     */
    public interface MultiUploadCallback {
        void onSuccess(List<String> secureUrls, List<CloudinaryResponse> responses);
        void onProgress(int current, int total, int itemProgress);
        void onError(String error);
    }

    public interface DeleteCallback {
        void onSuccess();
        void onError(String error);
    }

    /** The Cloudinary host is a setting: the system property sangfy.cloudinary.url (for example http://127.0.0.1:8086/). */
    private CloudinaryUploadManager() {
        // BASIC logs the request line and response status of each call, without headers or bodies.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        // The base URL is read once, when the singleton is built, so changing the system property
        // afterwards has no effect; without it the public Cloudinary API host is used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("sangfy.cloudinary.url", "https://api.cloudinary.com/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = retrofit.create(CloudinaryApi.class);
        executorService = Executors.newFixedThreadPool(2);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so two threads racing on first use cannot build two clients and two thread
     * pools.
     */
    public static synchronized CloudinaryUploadManager getInstance() {
        if (instance == null) {
            instance = new CloudinaryUploadManager();
        }
        return instance;
    }

    public void uploadMedia(Context context, Uri mediaUri, UploadType uploadType, String userId, UploadCallback callback) {
        // A missing URI fails at once on the caller's thread, without posting to the main thread
        // and without loading credentials.
        if (mediaUri == null) {
            if (callback != null) {
                callback.onError("Invalid media URI provided.");
            }
            return;
        }

        // Credentials load asynchronously; only after they arrive is the copy and upload handed to
        // the executor, so storage is not touched unless configuration succeeds.
        CloudinaryConfigManager.getInstance().loadCredentials(context, new CredentialsCallback() {
            @Override
            public void onLoaded(CloudinarySettings credentials) {
                executorService.execute(() -> loadAndUpload(context, mediaUri, uploadType, callback, credentials, userId));
            }

            @Override
            public void onError(String error) {
                notifyError(callback, "Configuration error: " + error);
            }
        });
    }

    public void uploadMultipleMedia(Context context, List<Uri> mediaUris, UploadType uploadType, String userId, MultiUploadCallback callback) {
        // An empty list is reported as an error rather than as a success with no URLs.
        if (mediaUris == null || mediaUris.isEmpty()) {
            if (callback != null) {
                callback.onError("No media files selected.");
            }
            return;
        }

        CloudinaryConfigManager.getInstance().loadCredentials(context, new CredentialsCallback() {
            @Override
            public void onLoaded(CloudinarySettings config) {
                executorService.execute(() -> uploadAllMedia(mediaUris, context, uploadType, config, userId, callback));
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError("Configuration error: " + error));
                }
            }
        });
    }

    public void deleteMediaByUrl(String imageUrl, String resourceType, DeleteCallback callback) {
        // A missing URL counts as nothing to delete and reports success synchronously, without any
        // request.
        if (imageUrl == null || imageUrl.isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // A URL without "/upload/" yields null here and ends in the parse error below.
        String publicId = extractPublicIdFromUrl(imageUrl);
        if (publicId == null || publicId.isEmpty()) {
            if (callback != null) {
                callback.onError("Failed to parse public ID from URL");
            }
            return;
        }

        deleteMediaByPublicId(publicId, resourceType, callback);
    }

    public void deleteMediaByPublicId(String publicId, String resourceType, DeleteCallback callback) {
        if (publicId == null || publicId.isEmpty()) {
            if (callback != null) {
                callback.onError("Invalid public ID");
            }
            return;
        }

        // Once settings arrive the destroy request runs on the executor, because destroyMedia
        // blocks on the network.
        CloudinaryConfigManager.getInstance().loadCredentials(null, new CredentialsCallback() {
            @Override
            public void onLoaded(CloudinarySettings config) {
                executorService.execute(() -> destroyMedia(config, callback, publicId, resourceType));
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError("Configuration error: " + error));
                }
            }
        });
    }

    private void loadAndUpload(Context context, Uri mediaUri, UploadType uploadType, UploadCallback callback, CloudinarySettings credentials, String userId) {
        try {
            // The content URI is copied into a local File first; every later step works on this
            // copy.
            File rawFile = MediaUtils.copyUriToFile(context, mediaUri, uploadType.name().toLowerCase());
            if (rawFile == null || !rawFile.exists()) {
                notifyError(callback, "Failed to read media file from storage.");
                return;
            }

            File targetFile;
            String resourceType;
            // Default folder; each named case reassigns it, so this value only survives for the
            // default branch.
            String folder = credentials.getPostFolder(userId);

            switch (uploadType) {
                case PROFILE_IMAGE:
                    ValidationResult profileV;
                    if (!rawFile.exists()) {
                        profileV = new ValidationResult(false, "Selected file does not exist.");
                    } else if (rawFile.length() > 5L * 1024 * 1024) {
                        profileV = new ValidationResult(false, "Profile image must be less than 5 MB.");
                    } else {
                        profileV = new ValidationResult(true, null);
                    }
                    if (!profileV.isValid) {
                        notifyError(callback, profileV.errorMessage);
                        return;
                    }
                    folder = credentials.rootFolder + "/profiles/" + (userId != null ? userId : "default");
                    targetFile = MediaUtils.cropImage(context, rawFile);
                    resourceType = "image";
                    break;

                case POST_IMAGE:
                    ValidationResult postImgV = MediaUtils.validateImage(rawFile);
                    if (!postImgV.isValid) {
                        notifyError(callback, postImgV.errorMessage);
                        return;
                    }
                    // Posts and chat pass different compressImage arguments (1440 and 80 here,
                    // 1080 and 75 for chat).
                    targetFile = MediaUtils.compressImage(context, rawFile, 1440, 80);
                    folder = credentials.getPostFolder(userId);
                    resourceType = "image";
                    break;

                case POST_VIDEO:
                    ValidationResult postVidV = MediaUtils.validateVideo(context, rawFile);
                    if (!postVidV.isValid) {
                        notifyError(callback, postVidV.errorMessage);
                        return;
                    }
                    targetFile = rawFile;
                    folder = credentials.rootFolder + "/videos/" + (userId != null ? userId : "default");
                    resourceType = "video";
                    break;

                case CHAT_IMAGE:
                    targetFile = MediaUtils.compressImage(context, rawFile, 1080, 75);
                    folder = credentials.getChatFolder(userId);
                    resourceType = "image";
                    break;

                case CHAT_VIDEO:
                    targetFile = rawFile;
                    folder = credentials.getChatFolder(userId);
                    resourceType = "video";
                    break;

                case CHAT_AUDIO:
                    targetFile = rawFile;
                    folder = credentials.getChatFolder(userId);
                    // Audio is uploaded under Cloudinary's "video" resource type, which also makes
                    // executeDirectUpload label it video/mp4.
                    resourceType = "video";
                    break;

                default:
                    targetFile = rawFile;
                    resourceType = "image";
                    break;
            }

            // Only the two video types take the compression route; audio and all images go
            // straight to executeDirectUpload. compressVideo receives rawFile, which is also
            // targetFile in both video cases.
            if (resourceType.equals("video") && uploadType != UploadType.CHAT_AUDIO) {
                // Copied into effectively final locals because folder and resourceType are
                // reassigned above and cannot be captured as they are.
                final String finalFolder = folder;
                final String finalResourceType = resourceType;

                MediaUtils.compressVideo(context, rawFile, new VideoCompressionCallback() {
                    @Override
                    public void onProgress(int p) {
                        if (callback != null) {
                            // Compression fills the first 30% of the reported progress.
                            mainHandler.post(() -> callback.onProgress((int) (p * 0.3)));
                        }
                    }

                    @Override
                    public void onComplete(File compressedFile) {
                        // The upload is handed back to the executor rather than run on whatever
                        // thread delivers the compression result; weight 30 makes upload progress
                        // continue from 30%.
                        executorService.execute(() ->
                                uploadAfterComplete(credentials, compressedFile, finalResourceType, finalFolder, callback)
                        );
                    }

                    @Override
                    public void onError(String error) {
                        // Fall back to uploading the uncompressed file.
                        executorService.execute(() ->
                                uploadAfterError(credentials, rawFile, finalResourceType, finalFolder, callback)
                        );
                    }

                    private void uploadAfterComplete(CloudinarySettings cfg, File file, String rType, String folder, UploadCallback cb) {
                        executeDirectUpload(cfg, file, rType, folder, cb, 30);
                    }

                    private void uploadAfterError(CloudinarySettings cfg, File file, String rType, String folder, UploadCallback cb) {
                        executeDirectUpload(cfg, file, rType, folder, cb, 0);
                    }
                });
            } else {
                executeDirectUpload(credentials, targetFile, resourceType, folder, callback, 0);
            }

        } catch (Exception e) {
            notifyError(callback, "Upload exception: " + e.getMessage());
        }
    }

    private void executeDirectUpload(CloudinarySettings config, File targetFile, String resourceType, String folder, UploadCallback callback, int compressionWeight) {
        try {
            // Only two MIME types exist: the "video" resource type, chat audio included, is sent
            // as video/mp4, everything else as image/jpeg.
            String mimeType = resourceType.equals("video") ? "video/mp4" : "image/jpeg";
            MediaType mediaType = MediaType.parse(mimeType);

            ProgressRequestBody progressRequestBody = new ProgressRequestBody(
                    targetFile,
                    mediaType,
                    (bytesWritten, contentLength) -> {
                        if (contentLength > 0 && callback != null) {
                            // For example, 512 of 2048 bytes written gives 25.
                            int uploadProgress = (int) ((100 * bytesWritten) / contentLength);
                            // After compression, the upload fills the remaining 70%.
                            int finalProgress = compressionWeight > 0 ? compressionWeight + (int) (uploadProgress * 0.7) : uploadProgress;
                            mainHandler.post(() -> callback.onProgress(Math.min(finalProgress, 100)));
                        }
                    }
            );

            // Only the file, upload preset and folder are sent; unlike destroyMedia, no API key or
            // signature is added.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", targetFile.getName(), progressRequestBody);
            RequestBody presetBody = RequestBody.create(MediaType.parse("text/plain"), config.uploadPreset);
            RequestBody folderBody = RequestBody.create(MediaType.parse("text/plain"), folder);

            // enqueue returns at once and frees the worker thread; the result arrives later
            // through notifySuccess or notifyError, both of which post to the main handler.
            api.uploadMedia(config.cloudName, resourceType, filePart, presetBody, folderBody)
                    .enqueue(new Callback<CloudinaryResponse>() {
                        @Override
                        public void onResponse(Call<CloudinaryResponse> call, Response<CloudinaryResponse> response) {
                            // A successful status with an empty body is still reported as a
                            // failure, with that status code.
                            if (response.isSuccessful() && response.body() != null) {
                                notifySuccess(callback, response.body());
                            } else {
                                notifyError(callback, "Cloudinary upload failed (HTTP " + response.code() + ")");
                            }
                        }

                        @Override
                        public void onFailure(Call<CloudinaryResponse> call, Throwable t) {
                            // Reached for network errors or when the request or response cannot be
                            // processed.
                            notifyError(callback, "Network failure: " + t.getLocalizedMessage());
                        }
                    });
        } catch (Exception e) {
            notifyError(callback, "Upload error: " + e.getMessage());
        }
    }

    /**
     * Runs on one executor thread and uploads strictly in order with blocking execute(), keeping
     * URLs and responses at matching indexes. The first failure posts one error and returns, so
     * onSuccess never gets a partial list, while items already sent stay uploaded.
     */
    private void uploadAllMedia(List<Uri> mediaUris, Context context, UploadType uploadType, CloudinarySettings config, String userId, MultiUploadCallback callback) {
        List<String> secureUrls = new ArrayList<>();
        List<CloudinaryResponse> responses = new ArrayList<>();
        int total = mediaUris.size();

        for (int idx = 0; idx < total; idx++) {
            // Effectively final copy of the index so the lambdas below can capture it.
            int currIdx = idx;
            try {
                File file = MediaUtils.copyUriToFile(context, mediaUris.get(currIdx), uploadType.name().toLowerCase());
                if (file == null || !file.exists()) {
                    mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onError("Failed to read photo " + (currIdx + 1) + " from storage.");
                        }
                    });
                    return;
                }

                // Every item goes to the post folder, whatever the UploadType.
                String folder = config.getPostFolder(userId);

                File finalFile = file;
                // Only POST_IMAGE is compressed; other types are sent exactly as copied.
                if (uploadType == UploadType.POST_IMAGE) {
                    finalFile = MediaUtils.compressImage(context, file, 1440, 80);
                }

                // Each item is labelled image/jpeg and, below, sent with resource type "image",
                // regardless of UploadType.
                MediaType mediaType = MediaType.parse("image/jpeg");
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(
                        finalFile,
                        mediaType,
                        (bytesWritten, contentLength) -> {
                            if (contentLength > 0 && callback != null) {
                                int currentProgressPercentage = (int) ((100 * bytesWritten) / contentLength);
                                // Each finished item counts as 100 points out of total * 100; with
                                // 4 items, item index 1 at 50% gives (100 + 50) / 4 = 37.
                                int overallProgressPercentage = (currIdx * 100 + currentProgressPercentage) / total;

                                mainHandler.post(() -> callback.onProgress(currIdx + 1, total, overallProgressPercentage));
                            }
                        }
                );

                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", finalFile.getName(), progressRequestBody);
                RequestBody presetBody = RequestBody.create(MediaType.parse("text/plain"), config.uploadPreset);
                RequestBody folderBody = RequestBody.create(MediaType.parse("text/plain"), folder);

                // execute() blocks this worker thread until the response arrives, which keeps the
                // items in order.
                Response<CloudinaryResponse> response = api.uploadMedia(config.cloudName, "image", filePart, presetBody, folderBody).execute();

                if (response.isSuccessful() && response.body() != null) {
                    secureUrls.add(response.body().getSecureUrl());
                    responses.add(response.body());
                } else {
                    mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onError("Upload failed for photo " + (currIdx + 1));
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                });
                return;
            }
        }

        // Reached only when every item uploaded; the lists hold one entry per URI.
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(secureUrls, responses);
            }
        });
    }

    private void destroyMedia(CloudinarySettings config, DeleteCallback callback, String publicId, String resourceType) {
        try {
            // An empty secret stops the call before any hashing or request is made.
            if (config.apiSecret.isEmpty()) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError("Cloudinary API secret not configured in Firestore."));
                }
                return;
            }

            // Whole seconds since the epoch; integer division drops the remainder, so 5,999 ms
            // becomes 5.
            long timestamp = System.currentTimeMillis() / 1000;
            // Signature: SHA-256 hex of the signed parameters followed by the API secret.
            String signatureString = "public_id=" + publicId + "&timestamp=" + timestamp + config.apiSecret;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(signatureString.getBytes(StandardCharsets.UTF_8));
            StringBuilder signature = new StringBuilder();
            for (byte b : hashBytes) {
                // %02x keeps leading zeros, so each byte becomes two lowercase hex digits and the
                // 32-byte digest a 64-character signature.
                signature.append(String.format("%02x", b));
            }

            // Null or empty resourceType falls back to "image", so deleting a video needs "video"
            // passed explicitly.
            String type = (resourceType != null && !resourceType.isEmpty()) ? resourceType : "image";

            Response<?> response = api.destroyMedia(
                    config.cloudName,
                    type,
                    publicId,
                    config.apiKey,
                    timestamp,
                    signature.toString()
            ).execute();

            // Any successful status counts as deleted; the response body is not read.
            if (response.isSuccessful()) {
                if (callback != null) {
                    mainHandler.post(callback::onSuccess);
                }
            } else {
                String error = "Cloudinary deletion failed (HTTP " + response.code() + ")";
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(error));
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                mainHandler.post(() -> callback.onError("Deletion exception: " + e.getMessage()));
            }
        }
    }

    /**
     * Used by the single-upload paths so errors reach the UI thread; with a null callback the
     * error is dropped.
     */
    private void notifyError(UploadCallback callback, String error) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(error));
        }
    }

    private void notifySuccess(UploadCallback callback, CloudinaryResponse response) {
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(response));
        }
    }

    /**
     * For example, ".../upload/v123/folder/name.jpg" becomes "v123/folder/name.jpg", then
     * "folder/name.jpg", then "folder/name".
     */
    public static String extractPublicIdFromUrl(String url) {
        try {
            if (url == null || !url.contains("/upload/")) return null;
            int index = url.indexOf("/upload/");
            // 8 is the length of "/upload/", so sub begins right after the marker.
            String sub = url.substring(index + 8);
            // Skip the version segment (e.g. "v123/") when present.
            if (sub.startsWith("v") && sub.contains("/")) {
                sub = sub.substring(sub.indexOf("/") + 1);
            }
            // Only the last dot is cut, and only when it is not the first character, so
            // "folder/a.b.jpg" becomes "folder/a.b".
            int lastDot = sub.lastIndexOf(".");
            if (lastDot > 0) {
                sub = sub.substring(0, lastDot);
            }
            return sub;
        } catch (Exception e) {
            return null;
        }
    }
}
