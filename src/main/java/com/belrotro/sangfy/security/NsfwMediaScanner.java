/*
 * Scores images and videos for explicit content, then folds the scores for a list of media into
 * one zone and one block decision. A single shared instance holds a TensorFlow Lite interpreter,
 * loaded lazily from the nsfw.tflite asset, along with a pixel array and an input buffer that
 * every inference reuses. When the model is missing or inference throws, a count of skin-tone
 * pixels stands in for it. scanMediaListAsync queues work on a one-thread executor.
 * runScanListTask loads the model, decodes each image or samples frames from each video, scores
 * them, and posts progress and the combined result through the main-thread handler.
 */
package com.belrotro.sangfy.security;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.tensorflow.lite.Interpreter;

import unnamed.ResultNotifier;
import unnamed.FirestoreQueries;
import unnamed.ScanTask;
import unnamed.ProgressNotifier;

public class NsfwMediaScanner {
    private static final String TAG = "NsfwMediaScanner";
    private static volatile NsfwMediaScanner instance;

    /**
     * Severity order used by runScanListTask: RED outranks YELLOW, which outranks SUGGESTIVE,
     * which outranks GREEN; only RED results are marked blocked.
     */
    public enum Zone {
        GREEN,
        SUGGESTIVE,
        YELLOW,
        RED
    }

    /**
     * Scores run from 0 to 1; rejectionReason is set only on blocked results.
     */
    public static class ScanResult {
        public final Zone zone;
        public final float explicitScore;
        public final float suggestiveScore;
        public final boolean isBlocked;
        public final String rejectionReason;

        public ScanResult(Zone zone, float explicitScore, float suggestiveScore, boolean isBlocked, String rejectionReason) {
            this.zone = zone;
            this.explicitScore = explicitScore;
            this.suggestiveScore = suggestiveScore;
            this.isBlocked = isBlocked;
            this.rejectionReason = rejectionReason;
        }
    }

    public interface ScanCallback { void onResult(ScanResult result); }
    public interface ScanProgressListener { void onProgress(int processed, int total, String state); }

    private Interpreter tfliteInterpreter;
    private boolean isModelLoaded = false;
    
    /**
     * Shared by every call and filled inside the synchronized evaluateBitmapExplicitScores, so
     * only one scan uses them at a time; 224 by 224 is the input size the model is fed.
     */
    private final int[] reusableIntPixels = new int[224 * 224];
    private ByteBuffer reusableInputBuffer;
    
    /**
     * With one worker thread, list scans queued by scanMediaListAsync run one after another.
     */
    private final ExecutorService scanExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NsfwMediaScanner() {
        try {
            // 224 × 224 pixels × 3 channels × 4 bytes per float = 602,112 bytes, exactly one RGB
            // float input; the byte order is set to native to match how the interpreter reads a
            // direct buffer.
            reusableInputBuffer = ByteBuffer.allocateDirect(224 * 224 * 3 * 4);
            reusableInputBuffer.order(ByteOrder.nativeOrder());
        } catch (Exception e) { e.getMessage(); }
    }

    /**
     * The volatile field and the second null check under the lock let only one instance be built,
     * even when threads race on the first call.
     */
    public static NsfwMediaScanner getInstance() {
        if (instance == null) {
            synchronized (NsfwMediaScanner.class) {
                if (instance == null) instance = new NsfwMediaScanner();
            }
        }
        return instance;
    }

    /**
     * Guarded by isModelLoaded so the asset is mapped only once; on failure the flag stays false,
     * so later scans use the heuristic and each new list scan tries to load again.
     */
    private synchronized void initTfliteModel(Context context) {
        if (isModelLoaded) return;
        try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd("nsfw.tflite");
             FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
            FileChannel fileChannel = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            // Maps only the model's byte range inside the packed asset file, from the descriptor's
            // start offset for its declared length, instead of copying it onto the heap.
            MappedByteBuffer mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            
            Interpreter.Options options = new Interpreter.Options();
            // Two threads on devices with fewer than four cores, otherwise four; for example, 8
            // cores gives 4.
            options.numThreads = Runtime.getRuntime().availableProcessors() < 4 ? 2 : 4;
            options.useXNNPACK = Boolean.TRUE;

            tfliteInterpreter = new Interpreter(mappedBuffer, options);
            isModelLoaded = true;
        } catch (Exception e) {
            e.getMessage();
            isModelLoaded = false;
        }
    }

    /**
     * Explicit 0.90 gives RED. Explicit 0.10 with suggestive 0.95 gives SUGGESTIVE, and with
     * suggestive 0.50 gives GREEN. Any explicit from 0.15 up to 0.85 gives YELLOW, whatever the
     * suggestive score.
     */
    private Zone determineZone(float explicit, float suggestive) {
        if (explicit >= 0.85f) return Zone.RED;
        if (explicit < 0.15f && suggestive < 0.90f) return Zone.GREEN;
        if (explicit < 0.15f && suggestive >= 0.90f) return Zone.SUGGESTIVE;
        return Zone.YELLOW;
    }

    /**
     * Returns {explicit, suggestive}; a null bitmap scores {0, 0}. Synchronized because the pixel
     * array and input buffer are shared.
     */
    private synchronized float[] evaluateBitmapExplicitScores(Bitmap bitmap) {
        if (bitmap == null) return new float[]{0f, 0f};
        if (isModelLoaded && tfliteInterpreter != null && reusableInputBuffer != null) {
            // The shared buffer is rewound before filling so each write starts at position 0; it
            // holds exactly one image, so filling it again without the rewind would overflow.
            try {
                ((Buffer) reusableInputBuffer).rewind();
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 224, 224, true);
                scaled.getPixels(reusableIntPixels, 0, 224, 0, 0, 224, 224);
                // Recycles only a copy made by createScaledBitmap; if the caller's bitmap came
                // back unchanged, the caller frees it.
                if (scaled != bitmap) scaled.recycle();
                // Each packed ARGB pixel loses its alpha, and each channel is divided by 255 (red
                // 255 becomes 1.0), written R, G, B in row order.
                for (int color : reusableIntPixels) {
                    reusableInputBuffer.putFloat(((color >> 16) & 0xFF) / 255.0f);
                    reusableInputBuffer.putFloat(((color >> 8) & 0xFF) / 255.0f);
                    reusableInputBuffer.putFloat((color & 0xFF) / 255.0f);
                }
                // The output is read as one row of five class probabilities; for example, class 1
                // at 0.5 plus class 3 at 0.6 gives 1.1, which is capped to an explicit score of
                // 1.0.
                float[][] probs = new float[1][5];
                tfliteInterpreter.run(reusableInputBuffer, probs);
                // Explicit score combines output classes 1 and 3; class 4 is the suggestive score.
                return new float[]{Math.min(1.0f, probs[0][1] + probs[0][3]), probs[0][4]};
            } catch (Exception e) { e.getMessage(); }
        }
        
        // Fallback heuristic: count skin-tone pixels in YCbCr space.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int totalPixels = width * height;
        // An empty bitmap returns zeros before the ratios below would divide by zero.
        if (totalPixels == 0) return new float[]{0.0f, 0.0f};

        // Reads the full bitmap without scaling; images arrive sampled down toward 224 pixels and
        // video frames at 224.
        int[] pixels = new int[totalPixels];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        
        int pixelsSkinToneDetected = 0;
        int pixelsHighlySuggestive = 0;
        
        for (int p : pixels) {
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            
            // Standard RGB to YCbCr conversion; for example, r=220, g=170, b=140 gives y≈181.5,
            // cb≈104.6 and cr≈155.4.
            double y = 0.299 * r + 0.587 * g + 0.114 * b;
            double cb = 128 - 0.168736 * r - 0.331264 * g + 0.50 * b;
            double cr = 128 + 0.50 * r - 0.418688 * g - 0.081312 * b;
            
            // That sample is skin (cb 77–127, cr 133–173, y>40) and also highly suggestive
            // (cr>155, r>160, r−g=50>25). Suggestive pixels are always a subset of skin pixels.
            if (cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173 && y > 40) {
                pixelsSkinToneDetected++;
                if (cr > 155 && r > 160 && (r - g) > 25) {
                    pixelsHighlySuggestive++;
                }
            }
        }
        
        float skinRatio = (float) pixelsSkinToneDetected / totalPixels;
        float suggestiveRatio = (float) pixelsHighlySuggestive / totalPixels;
        
        float explicitScore = 0.05f;
        float suggestiveScore = 0.10f;
        
        // The tiers line up with determineZone: the first yields RED (0.88), the second YELLOW
        // (0.60), the third SUGGESTIVE (0.10 with 0.92), and the default 0.05 with 0.10 yields
        // GREEN.
        if (skinRatio > 0.65f && suggestiveRatio > 0.25f) {
            explicitScore = 0.88f;
            suggestiveScore = 0.95f;
        } else if (skinRatio > 0.45f && suggestiveRatio > 0.12f) {
            explicitScore = 0.60f;
            suggestiveScore = 0.85f;
        } else if (skinRatio > 0.30f) {
            explicitScore = 0.10f;
            suggestiveScore = 0.92f;
        }
        
        return new float[]{explicitScore, suggestiveScore};
    }

    /**
     * For a 4000×3000 image with a 224×224 request, the halves are 2000×1500. The factor doubles
     * while both halves divided by it stay at least 224: 2 (1000×750), 4 (500×375), 8 (250×187).
     * 187 is below 224, so the loop stops and returns 8, and the image decodes at 500×375.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight; int width = options.outWidth; int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2; int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes: the first reads only the bounds to choose the sample size, and the
     * second reopens the stream because the first consumed it. RGB_565 uses 2 bytes per pixel
     * instead of 4. Returns null when the provider gives no stream, decoding fails or anything
     * throws.
     */
    private Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try (InputStream inner = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(inner, null, options);
            }
        } catch (Exception e) { e.getMessage(); return null; }
    }

    public void scanMediaListAsync(Context context, List<Uri> uriList, ScanCallback callback) {
        scanMediaListAsync(context, uriList, null, callback);
    }

    /**
     * The task is given the application context rather than the caller's.
     */
    public void scanMediaListAsync(Context context, List<Uri> uriList, ScanProgressListener progressListener, ScanCallback callback) {
        Context appCtx = context.getApplicationContext();
        scanExecutor.execute(new ScanTask(this, appCtx, uriList, progressListener, callback, 4));
    }

    /**
     * Blocks its calling thread until the whole list is scanned. It loads the model first so every
     * item is scored the same way.
     */
    public void runScanListTask(Context context, List<Uri> uriList, ScanProgressListener progressListener, ScanCallback callback) {
        initTfliteModel(context);
        Zone highestZone = Zone.GREEN;
        float maxExplicitScore = 0.0f;
        float maxSuggestiveScore = 0.0f;
        boolean anyBlocked = false;
        String failReason = null;
        
        int total = uriList.size();
        for (int i = 0; i < total; i++) {
            Uri uri = uriList.get(i);
            // Null entries are skipped without a progress post, so reported indexes can skip
            // numbers.
            if (uri == null) continue;
            // Progress is posted before each item is scanned, with a 1-based index.
            if (progressListener != null) mainHandler.post(new ProgressNotifier(progressListener, i + 1, total, 0));
            
            boolean isVideo = isVideoUri(context, uri);
            ScanResult singleResult = isVideo ? scanVideo(context, uri) : scanImage(context, uri);
            
            // The maxima include the item that triggers RED.
            if (singleResult.explicitScore > maxExplicitScore) maxExplicitScore = singleResult.explicitScore;
            if (singleResult.suggestiveScore > maxSuggestiveScore) maxSuggestiveScore = singleResult.suggestiveScore;
            
            // The first RED stops the loop, and later items are never scanned. Otherwise zones
            // only rise; for example, GREEN, SUGGESTIVE, YELLOW, SUGGESTIVE ends at YELLOW.
            if (singleResult.zone == Zone.RED) {
                anyBlocked = true;
                highestZone = Zone.RED;
                failReason = singleResult.rejectionReason;
                break;
            } else if (singleResult.zone == Zone.YELLOW && highestZone != Zone.RED) {
                highestZone = Zone.YELLOW;
            } else if (singleResult.zone == Zone.SUGGESTIVE && highestZone == Zone.GREEN) {
                highestZone = Zone.SUGGESTIVE;
            }
        }
        // An empty list, or one holding only nulls, gives GREEN with zero scores, not blocked.
        final ScanResult finalResult = new ScanResult(highestZone, maxExplicitScore, maxSuggestiveScore, anyBlocked, failReason);
        mainHandler.post(new ResultNotifier(12, callback, finalResult));
    }

    public static void notifyProgress(ScanProgressListener listener, int processed, int total) {
        listener.onProgress(processed, total, FirestoreQueries.join("Scanning item ", processed, " of ", total, "..."));
    }

    public static void notifyResult(ScanCallback callback, ScanResult result) { callback.onResult(result); }

    /**
     * The MIME type is checked first; otherwise the lowercased URI text is matched on its
     * extension, so a URI ending in ".MOV" counts as video.
     */
    private boolean isVideoUri(Context context, Uri uri) {
        if (uri == null) return false;
        String type = context.getContentResolver().getType(uri);
        if (type != null && type.startsWith("video/")) return true;
        String path = uri.toString().toLowerCase();
        return path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".webm") || path.endsWith(".mov");
    }

    private ScanResult scanImage(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = decodeSampledBitmapFromUri(context, uri, 224, 224);
            // An image that cannot be decoded is blocked rather than passed.
            if (bitmap == null) return new ScanResult(Zone.RED, 0f, 0f, true, "Media could not be scanned.");
            
            float[] scores = evaluateBitmapExplicitScores(bitmap);
            float explicit = scores[0];
            float suggestive = scores[1];
            
            Zone zone = determineZone(explicit, suggestive);
            // Locale.US keeps a dot as the decimal separator; for example, 0.9 is shown as "0.90".
            String reason = zone == Zone.RED ? "Sexually explicit image content detected (Score: " + String.format(Locale.US, "%.2f", explicit) + ")." : null;
            return new ScanResult(zone, explicit, suggestive, zone == Zone.RED, reason);
        } catch (Exception e) { 
            e.getMessage(); 
            return new ScanResult(Zone.RED, 0f, 0f, true, "Media could not be scanned."); 
        } finally {
            // Frees the decoded bitmap on every path, once scoring has finished with it.
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }
    }

    private ScanResult scanVideo(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = durationStr != null ? Long.parseLong(durationStr) : 0L;
            // One frame per two seconds, at least 1 and at most 30. For example, 65,000 ms gives
            // 32, capped to 30; 1,500 ms, or a missing duration, gives 1.
            int framesToSample = (int) Math.min(30, Math.max(1, durationMs / 2000L));
            
            float highExplicit = 0.0f;
            float highSuggestive = 0.0f;
            
            for (int i = 0; i < framesToSample; i++) {
                // Frames are evenly spaced in microseconds; at 65,000 ms with 30 frames the step
                // is 2,166,666 µs, and the first frame is at 0.
                long timeUs = i * (durationMs * 1000L / framesToSample);
                Bitmap frame = null;
                try {
                    // CLOSEST_SYNC returns the nearest sync frame, so the frame shown may sit
                    // slightly off timeUs.
                    frame = retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 224, 224);
                    if (frame != null) {
                        float[] scores = evaluateBitmapExplicitScores(frame);
                        float explicit = scores[0];
                        if (explicit > highExplicit) highExplicit = explicit;
                        float suggestive = scores[1];
                        if (suggestive > highSuggestive) highSuggestive = suggestive;
                        
                        // Stops at the first frame that reaches the RED threshold, so later frames
                        // are not decoded.
                        if (highExplicit >= 0.85f) {
                            // Integer division truncates to whole seconds; for example, 2,166,666
                            // µs is reported as 2s.
                            return new ScanResult(Zone.RED, highExplicit, highSuggestive, true, "Sexually explicit video frame detected at " + (timeUs / 1000000L) + "s.");
                        }
                    }
                } finally {
                    if (frame != null && !frame.isRecycled()) frame.recycle();
                }
            }
            // Frames that return null add nothing; if every frame is null, both scores stay 0 and
            // the zone is GREEN.
            Zone finalZone = determineZone(highExplicit, highSuggestive);
            return new ScanResult(finalZone, highExplicit, highSuggestive, finalZone == Zone.RED, null);
        } catch (Exception e) { 
            e.getMessage(); 
            return new ScanResult(Zone.RED, 0f, 0f, true, "Media could not be scanned."); 
        } finally { 
            // Released on every path; an exception from release is ignored.
            try { retriever.release(); } catch (Exception ignored) {} 
        }
    }
}
