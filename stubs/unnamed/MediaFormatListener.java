// Stand-in for media3's VideoFrameMetadataListener (library insides merged into FrameListenerRouter); plain interface, the method as FrameListenerRouter names it.
package unnamed;

import android.media.MediaFormat;

public interface MediaFormatListener {
    void onFormatChanged(long timestampUs, long releaseTimeNs, SourceFormat format, MediaFormat mediaFormat);
}
