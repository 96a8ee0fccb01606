// Stand-in for media3's GraphInput (library insides merged into ChannelPlayer, ByteBlockQueue); plain: input methods an input doesn't take throw, as SampleConsumer's defaults do.
package unnamed;

public interface StreamHandle {

    default void updateOffset(TimelinePeriod item, long durationUs, SourceFormat decodedFormat, boolean isLast) {
    }

    default DecoderInputBuffer obtainBlock() {
        throw new UnsupportedOperationException();
    }

    default boolean commitBlock() {
        throw new UnsupportedOperationException();
    }
}
