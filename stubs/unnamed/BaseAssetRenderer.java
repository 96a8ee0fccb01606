// Stand-in for media3's ExoAssetLoaderBaseRenderer (library insides merged into AssetAudioRenderer); plain: no render loop runs here.
package unnamed;

public abstract class BaseAssetRenderer extends Renderer {
    public final int trackType;
    public final BufferAllocator mediaClock;
    public final EventDispatcher assetLoaderListener;
    public w53 sampleConsumer;
    public CodecWrapper decoder;
    public boolean inputStreamEnded;
    public long streamOffsetUs;
    public long lastResetPositionUs;
    public boolean isEnded;

    public BaseAssetRenderer(int trackType, BufferAllocator mediaClock, EventDispatcher assetLoaderListener) {
        this.trackType = trackType;
        this.mediaClock = mediaClock;
        this.assetLoaderListener = assetLoaderListener;
    }

    /** Moves decoded data to the sample consumer; false when nothing moved. */
    public abstract boolean feedInput() throws RenderException;

    public abstract void initDecoder(SourceFormat format);

    public abstract boolean shouldDropSample(SampleBuffer sample);

    public abstract String getName();

    public void onInputFormatRead(SourceFormat inputFormat) {
    }

    public SourceFormat overrideInputFormat(SourceFormat format) {
        return format;
    }

    public SourceFormat overrideOutputFormat(SourceFormat format) {
        return format;
    }

    public void onDecoderInputReady(SampleBuffer inputBuffer) {
    }
}
