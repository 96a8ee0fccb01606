/*
 * Prepares user media for upload and writes the results into the app cache directory. Images are
 * downsampled while decoding, turned upright from their EXIF orientation and saved as WebP, either
 * scaled to fit a maximum side or center-cropped to 512 by 512. Videos of 300 KB or more are
 * transcoded to H.264 and AAC, with progress and results delivered through a callback. Content
 * URIs are copied to temp files, and size and duration checks use remote-config limits with
 * built-in defaults. Output names combine the current millisecond time with randomHex; most
 * failures return the input file, and a failed copy returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;
import androidx.media3.common.MediaItem;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class MediaUtils {
    /**
     * Supplies the random suffix that randomHex adds to cache file names.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * Returns a new WebP file whose longer side is at most maxDim. It returns the input file
     * unchanged when decoding yields nothing or when any Throwable, including OutOfMemoryError, is
     * thrown.
     */
    public static File compressImage(Context context, File file, int maxDim, int quality) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            int width = options.outWidth;
            int height = options.outHeight;
            
            // Calculate sample size for safe memory usage
            int inSampleSize = 1;
            if (width > maxDim || height > maxDim) {
                int maxWh = Math.max(width, height);
                // Doubles the sample size while the longer side would stay at least twice maxDim,
                // so the decoded image keeps a side of at least maxDim for the exact resize below.
                // Example: 4000 px with maxDim 1080 stops at 2, decoding about 2000 px.
                while (maxWh / inSampleSize >= maxDim * 2) {
                    inSampleSize *= 2;
                }
            }
            
            // The same options object is reused, so inJustDecodeBounds must be cleared or this
            // decode would return no bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) return file;

            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF orientation codes: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270
            Matrix matrix = new Matrix();
            // Any other orientation value leaves the matrix as identity, so the image is not
            // rotated.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }

            // Rotation is applied before the size check, so maxDim limits the upright width and
            // height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            int currentWidth = bitmap.getWidth();
            int currentHeight = bitmap.getHeight();

            if (currentWidth > maxDim || currentHeight > maxDim) {
                // Example: a 2000 by 1500 bitmap with maxDim 1080 gets scale min(0.54, 0.72) =
                // 0.54 and becomes 1080 by 810, keeping its aspect ratio.
                float scale = Math.min(((float) maxDim / currentWidth), ((float) maxDim / currentHeight));
                int targetWidth = Math.round(currentWidth * scale);
                int targetHeight = Math.round(currentHeight * scale);

                bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            }

            // The name joins the current time and eight random hex characters.
            File outputFile = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + "_" + randomHex() + ".webp");
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            // Read and write permission are granted to the owner only.
            outputFile.setReadable(true, true);
            outputFile.setWritable(true, true);

            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                // WEBP_LOSSY exists from API 30; older releases use the plain WEBP format. Quality
                // is passed through unchanged.
                Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
                bitmap.compress(format, quality, fos);
            }

            return outputFile;
        } catch (Throwable t) {
            return file;
        }
    }

    /**
     * Center-crops to a square and scales to a 512 by 512 WebP at quality 80. Undecodable or
     * zero-sized images return the input file, and if any step throws it falls back to
     * compressImage with a 512 limit and no crop.
     */
    public static File cropImage(Context context, File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            int width = options.outWidth;
            int height = options.outHeight;
            if (width <= 0 || height <= 0) return file;

            int targetW = 512;
            int targetH = 512;
            
            // Calculate safe scale dynamically if decoding large images
            int threshold = Math.max(targetW, targetH) * 2;
            int inSampleSize = 1;
            // Doubles only while both sides stay at least 1024, so once sampling starts the
            // shorter side still decodes to at least 512. Example: 4000 by 3000 stops at 4,
            // decoding 1000 by 750.
            while (width / inSampleSize >= threshold && height / inSampleSize >= threshold) {
                inSampleSize *= 2;
            }
            
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;
            Bitmap original = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
            if (original == null) return file;

            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF orientation codes: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270
            Matrix matrix = new Matrix();
            if (orientation == 6) matrix.postRotate(90);
            else if (orientation == 3) matrix.postRotate(180);
            else if (orientation == 8) matrix.postRotate(270);

            // Rotated first so the crop is centered on the upright image.
            original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

            int curW = original.getWidth();
            int curH = original.getHeight();
            
            float targetAspect = (float) targetW / targetH;
            float curAspect = (float) curW / curH;

            int cropW, cropH;
            // An image wider than the target keeps its full height and trims its width; otherwise
            // it keeps its full width and trims its height. Example: 1000 by 750 gives a 750
            // square at x 125, y 0.
            if (curAspect > targetAspect) {
                cropH = curH;
                cropW = Math.round(cropH * targetAspect);
            } else {
                cropW = curW;
                cropH = Math.round(cropW / targetAspect);
            }

            int x = Math.max(0, (curW - cropW) / 2);
            int y = Math.max(0, (curH - cropH) / 2);

            // The min calls keep the rounded crop inside the bitmap.
            Bitmap cropped = Bitmap.createBitmap(original, x, y, Math.min(cropW, curW - x), Math.min(cropH, curH - y));
            // The result is always exactly 512 by 512, so smaller crops are scaled up.
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, targetW, targetH, true);

            File outFile = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + "_" + randomHex() + ".webp");
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            outFile.setReadable(true, true);
            outFile.setWritable(true, true);

            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
                scaled.compress(format, 80, fos);
            }

            return outFile;
        } catch (Throwable t) {
            t.getMessage();
        }
        // Reached only after an exception in the crop path; Math.max(512, 512) is 512.
        return compressImage(context, file, Math.max(512, 512), 80);
    }

    /**
     * Reports through handler, not a return value. A missing file is reported through onError. A file
     * under 300 KB is delivered as is. Otherwise transcoding runs asynchronously, and any setup
     * failure delivers the original file.
     */
    public static void compressVideo(Context context, File file, VideoCompressionCallback handler) {
        if (!file.exists()) {
            handler.onError("Video file not found.");
            return;
        }

        // Files strictly under 307200 bytes go back through onComplete without transcoding.
        final long MAX_SIZE_BYTES = 300 * 1024; // 300 KB
        if (file.length() < MAX_SIZE_BYTES) {
            handler.onComplete(file);
            return;
        }

        // Main-looper handler that is passed to the listener and the progress task, and used below
        // to post the transform start.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        try {
            File outDir = context.getCacheDir();
            File outFile = new File(outDir, "comp_vid_" + System.currentTimeMillis() + "_" + randomHex() + ".mp4");
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            outFile.setReadable(true, true);
            outFile.setWritable(true, true);
            outFile.deleteOnExit();

            // Default height cap, kept when metadata is missing or cannot be parsed.
            int targetHeightLimit = 1280;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String wStr;
                String hStr;
                String rStr;
                try {
                    retriever.setDataSource(context, Uri.fromFile(file));
                    wStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    hStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    rStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                } finally {
                    // Released in finally, so the retriever is freed even when reading fails.
                    retriever.release();
                }

                if (wStr != null && hStr != null) {
                    int width = Integer.parseInt(wStr);
                    int height = Integer.parseInt(hStr);
                    int rotation = rStr == null ? 0 : Integer.parseInt(rStr);
                    // Swapping for 90 and 270 degree rotation makes width and height describe the
                    // displayed frame. Example: 1920 by 1080 stored with rotation 90 becomes 1080
                    // by 1920, portrait, capped at min(1920, 1280) = 1280. The same frame
                    // unrotated is landscape and gets min(1080, 720) = 720.
                    if (rotation == 90 || rotation == 270) {
                        int swap = width;
                        width = height;
                        height = swap;
                    }
                    // Upright landscape videos are capped at a height of 720, others at 1280
                    if (width > height) {
                        targetHeightLimit = Math.min(height, 720);
                    } else {
                        // Taking the min never raises a small video's height, so a 640 by 360
                        // video keeps 360.
                        targetHeightLimit = Math.min(height, 1280);
                    }
                }
            } catch (Exception e) {
                // Keep default height
            }

            int targetBitrate = 1_600_000; // 1.6 Mbps

            ResolutionEffect outputDimensions = new ResolutionEffect(-1, targetHeightLimit);
            FieldLists availableOutputSizes = new FieldLists(
                    ArrayBackedList.EMPTY,
                    ImmutableSequence.copyOf(java.util.Collections.singletonList(outputDimensions)));

            MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(file));

            MediaItem.LocalConfiguration mItem = mediaItem.localConfiguration;
            // Long.MIN_VALUE + 1 marks an unknown duration
            long durationUs = mItem == null ? -9223372036854775807L : Util2.msToUs(mItem.imageDurationMs);
            
            TimelinePeriod mediaItemClipping =
                    new TimelinePeriod(
                            mediaItem,
                            false,
                            false,
                            durationUs,
                            -2147483647,
                            availableOutputSizes);

            CompressionCallbackHandler transformerListener = new CompressionCallbackHandler(mainHandler, outFile, file, handler);

            EncoderSettings videoEncoderSettings =
                    new EncoderSettings(targetBitrate, 1, -1, -1, 1.0F, -1, -1);
            EncoderConfigBuilder encoderBuilder = new EncoderConfigBuilder(context.getApplicationContext());
            encoderBuilder.settings = videoEncoderSettings;
            encoderBuilder.optimize = true;
            EncoderConfigBuilder encoderFactoryBuilder = new EncoderConfigBuilder(encoderBuilder);

            TranscoderBuilder transformerBuilder = new TranscoderBuilder(context.getApplicationContext());
            transformerBuilder.encoderConfig = encoderFactoryBuilder;
            // Output MIME types are normalized and checked as video and audio before being set on
            // the builder. Any exception thrown while building lands in the catch below, which
            // returns the original file.
            String videoMime = MimeTypes.normalize("video/avc");
            boolean isVideoMime = MimeTypes.isVideo(videoMime);
            Preconditions3.checkArgument("Not a video MIME type: " + videoMime, isVideoMime);
            transformerBuilder.videoMimeType = videoMime;
            String audioMime = MimeTypes.normalize("audio/mp4a-latm");
            boolean isAudioMime = MimeTypes.isAudio(audioMime);
            Preconditions3.checkArgument("Not an audio MIME type: " + audioMime, isAudioMime);
            transformerBuilder.audioMimeType = audioMime;
            transformerBuilder.listeners.add(transformerListener);
            MediaController2 transformer = transformerBuilder.build();

            // A separate single-thread executor runs the progress task every 200 ms after a 200 ms
            // delay, and the executor itself is handed to both tasks.
            ScheduledExecutorService progressExecutor = Executors.newSingleThreadScheduledExecutor();
            ProgressHolder progressState = new ProgressHolder();
            progressExecutor.scheduleAtFixedRate(
                    new DeferredTask(transformer, progressState, mainHandler, handler, progressExecutor, 3),
                    200, 200, TimeUnit.MILLISECONDS);

            // The start is posted to the main looper, so compressVideo itself does not wait for
            // transcoding.
            mainHandler.post(new TaskRunnable(transformer, mediaItemClipping, outFile, progressExecutor, handler, file, 1));

        } catch (Exception e) {
            handler.onComplete(file);
        }
    }

    /**
     * Copies the URI's content into a new cache file named from prefix, time, random hex and an
     * extension picked from the MIME type. Returns null when no stream opens or any exception
     * occurs.
     */
    public static File copyUriToFile(Context context, Uri uri, String prefix) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return null;

            // Determine proper extension based on ContentResolver MIME type
            String mimeType = context.getContentResolver().getType(uri);
            String extension;
            if (mimeType != null) {
                // Substring checks run in order and the first match wins, so audio/mp4 becomes
                // .mp4 while audio/mpeg falls through to the audio branch as .m4a.
                if (mimeType.contains("png")) {
                    extension = ".png";
                } else if (mimeType.contains("webp")) {
                    extension = ".webp";
                } else if (mimeType.contains("mp4")) {
                    extension = ".mp4";
                } else if (mimeType.contains("mov") || mimeType.contains("quicktime")) {
                    extension = ".mov";
                } else if (mimeType.contains("3gp") || mimeType.contains("3gpp")) {
                    extension = ".3gp";
                } else if (mimeType.contains("mkv") || mimeType.contains("matroska")) {
                    extension = ".mkv";
                } else if (mimeType.contains("webm")) {
                    extension = ".webm";
                } else if (mimeType.contains("m4a") || mimeType.contains("aac") || mimeType.contains("mp3") || mimeType.contains("audio") || mimeType.contains("ogg")) {
                    extension = ".m4a";
                } else if (mimeType.startsWith("video")) {
                    extension = ".mp4";
                } else {
                    extension = ".jpg";
                }
            } else {
                extension = ".jpg";
            }

            File cacheDir = context.getCacheDir();
            File tempFile = new File(cacheDir, prefix + "_" + System.currentTimeMillis() + "_" + randomHex() + extension);
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }

            tempFile.setReadable(true, true);
            tempFile.setWritable(true, true);
            tempFile.deleteOnExit();

            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[8192];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
            }
            inputStream.close();
            return tempFile;
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the stream on every exit path, including failures after it opened; close
            // errors are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns eight lowercase hex characters from four secure random bytes. Formatter treats a
     * negative byte as unsigned, so each byte yields exactly two characters.
     */
    public static String randomHex() {
        byte[] bytes = new byte[4];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Returns success with a null message, or failure with a user-facing message for a null or
     * missing file or for one larger than the limit.
     */
    public static ValidationResult validateImage(File file) {
        if (file == null || !file.exists()) return new ValidationResult(false, "Selected image file does not exist.");
        // The default is 15 MB, which is 15728640 bytes. It is replaced by the remote
        // maxImageUploadSizeMb times 1048576 when the lookup succeeds, and kept when the lookup
        // throws. A configured 0 makes every non-empty file fail.
        long maxLimitBytes = 15 * 1024 * 1024;
        try {
            maxLimitBytes = RemoteConfig.getInstance().getDefaultConfig().maxImageUploadSizeMb * 1048576L;
        } catch (Exception e) {
        }
        // Only a strictly greater size fails, so a file exactly at the limit passes.
        if (file.length() > maxLimitBytes) {
            long maxMb = maxLimitBytes / (1024 * 1024);
            return new ValidationResult(false, StringFormatter.format(maxMb, "Post image must be less than ", " MB."));
        }
        return new ValidationResult(true, null);
    }

    public static ValidationResult validateVideo(Context context, File file) {
        // file must not be null; unlike validateImage, a null here throws NullPointerException.
        if (!file.exists()) return new ValidationResult(false, "Selected video file does not exist.");
        
        // The default is 50 MB, overridden by maxVideoUploadSizeMb in the same way as the image
        // limit.
        long maxLimitBytes = 50 * 1024 * 1024;
        try {
            maxLimitBytes = RemoteConfig.getInstance().getDefaultConfig().maxVideoUploadSizeMb * 1048576L;
        } catch (Exception e) {
        }
        if (file.length() > maxLimitBytes) {
            long maxMb = maxLimitBytes / (1024 * 1024);
            return new ValidationResult(false, StringFormatter.format(maxMb, "Video file size must be less than ", " MB."));
        }

        // If metadata cannot be read or has no duration, the duration check is skipped and the
        // video passes.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String timeStr;
            try {
                retriever.setDataSource(context, Uri.fromFile(file));
                timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                retriever.release();
            }

            if (timeStr != null) {
                long millis = Long.parseLong(timeStr);
                // Integer division drops the fraction: 60999 ms counts as 60 s and passes a 60 s
                // limit, while 61000 ms fails.
                long durationSec = millis / 1000;
                
                int maxLimitSec = 60;
                try {
                    // The remote maxVideoDurationSec replaces the 60 second default when the
                    // lookup succeeds.
                    maxLimitSec = RemoteConfig.getInstance().getDefaultConfig().maxVideoDurationSec;
                } catch (Exception e) {
                }
                
                if (durationSec > maxLimitSec) {
                    return new ValidationResult(false, "Video duration exceeds maximum allowed limit of " + maxLimitSec + " seconds (Selected: " + durationSec + "s).");
                }
            }
        } catch (Exception e) {
        }
        
        return new ValidationResult(true, null);
    }
}
