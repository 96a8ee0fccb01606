// Stand-in for media3's SynchronousMediaCodecAdapter (library insides merged into CodecAdapter); plain: holds the started codec.
package unnamed;

import android.media.MediaCodec;

public final class SyncCodecAdapter implements PlaybackCodec {
    public final MediaCodec codec;
    public final LoudnessController loudnessController;

    public SyncCodecAdapter(MediaCodec codec, LoudnessController loudnessController) {
        this.codec = codec;
        this.loudnessController = loudnessController;
    }
}
