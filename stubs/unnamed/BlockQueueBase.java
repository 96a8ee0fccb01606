// Stand-in for media3's SampleExporter (library insides merged into ByteBlockQueue); plain.
package unnamed;

public abstract class BlockQueueBase {
    public final SourceFormat firstInputFormat;
    public final MetadataSource muxerWrapper;

    public BlockQueueBase(SourceFormat firstInputFormat, MetadataSource muxerWrapper) {
        this.firstInputFormat = firstInputFormat;
        this.muxerWrapper = muxerWrapper;
    }

    public abstract StreamHandle createChild(TimelinePeriod item, SourceFormat format, int inputIndex);

    public abstract DecoderInputBuffer peekReadyBlock();

    public abstract void recycleBlock();

    public abstract SourceFormat getAllocator();

    public abstract boolean isFinished();

    public abstract void onStart();
}
