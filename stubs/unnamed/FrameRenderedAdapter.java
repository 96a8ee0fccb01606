// Stand-in for media3's frame-rendered forwarder (library insides merged into CodecGlProgram); plain.
package unnamed;

import android.media.MediaCodec;

public final class FrameRenderedAdapter implements MediaCodec.OnFrameRenderedListener {
    public final PlaybackCodec codec;
    public final PlaybackCodec.OnFrameRenderedListener listener;
    public final int kind;

    public FrameRenderedAdapter(PlaybackCodec codec, PlaybackCodec.OnFrameRenderedListener listener, int kind) {
        this.codec = codec;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        listener.onFrameRendered(codec, presentationTimeUs, nanoTime);
    }
}
