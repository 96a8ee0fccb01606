/*
 * Writes a Glide bitmap resource to a file by compressing it with the format and quality taken
 * from the encoding options. When no format is set, bitmaps with alpha are saved as PNG and others
 * as JPEG; quality defaults to 90 through QUALITY_KEY. The file stream is wrapped in a pooled
 * buffered stream when an ArrayPool was supplied. encode reports success as a boolean instead of
 * throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class BitmapEncoder implements ResourceEncoder {
    public static final Option QUALITY_KEY = Option.withDefault(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
    public static final Option FORMAT_KEY = new Option("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, Option.DEFAULT_UPDATER);
    public final ArrayPool encryptor;

    public BitmapEncoder(ArrayPool encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public final int getFormatSupport(Options options) {
        // Returns the same value, 2, for every options argument without inspecting it.
        return 2;
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        OutputStream outputStream = null;
        boolean z = false;
        Bitmap bitmap = (Bitmap) ((Resource) data).get();
        Option option = FORMAT_KEY;
        Bitmap.CompressFormat compressFormat = (Bitmap.CompressFormat) options.getOption(option);
        // The format option has a null default, so a missing format falls back on the alpha check:
        // a bitmap with transparency keeps it in PNG, and an opaque one uses JPEG.
        if (compressFormat == null) {
            if (bitmap.hasAlpha()) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
        }
        bitmap.getWidth();
        bitmap.getHeight();
        // start time of the encoding, only used for logging
        int timeBase = LogTimer.timeBase;
        SystemClock.elapsedRealtimeNanos();
        int intValue = (Integer) options.getOption(QUALITY_KEY);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStream = fileOutputStream;
            // With a pool, writes are buffered through arrays borrowed from it; without one,
            // compress writes straight to the file.
            if (this.encryptor != null) {
                outputStream = new PooledBufferedOutputStream(fileOutputStream, this.encryptor);
            }
            bitmap.compress(compressFormat, intValue, outputStream);
            // Closing inside the try lets a flush or close failure leave the result false; the
            // close in finally only matters on the error path.
            outputStream.close();
            z = true;
        } catch (IOException unused) {
            // the bitmap could not be written, so the encoding failed
        } finally {
            // outputStream stays null only if opening the file threw, in which case there is
            // nothing to release.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused2) {
                }
            }
        }
        String str = "BitmapEncoder";
        if (Log.isLoggable(str, 2)) {
            Objects.toString(compressFormat);
            BitmapUtils.getByteSize(bitmap);
            SystemClock.elapsedRealtimeNanos();
            Objects.toString(options.getOption(option));
            bitmap.hasAlpha();
        }
        return z;
    }
}
