// Stand-in for media3's MediaFormatUtil.createMediaFormatFromFormat (library insides merged into AssetAudioRenderer); plain: the MIME type only.
package unnamed;

import android.media.MediaFormat;

public final class FormatConverter {
    public static MediaFormat toMediaFormat(SourceFormat format) {
        MediaFormat mediaFormat = new MediaFormat();
        if (format.sampleMimeType != null) {
            mediaFormat.setString(MediaFormat.KEY_MIME, format.sampleMimeType);
        }
        return mediaFormat;
    }

    /** MediaFormatUtil.maybeSetInteger: sets the key unless the value is unset (-1). */
    public static void maybeSetInteger(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
}
