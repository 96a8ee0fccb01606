package unnamed;

/**
 * Wraps a SampleStream and moves it onto a shifted timeline: times passed in lose offsetUs, and buffers
 * read out gain it.
 */
public final class OffsetSampleStream implements SampleStream {

    public final SampleStream delegate;
    public final long offsetUs;

    public OffsetSampleStream(SampleStream sampleStream, long j) {
        delegate = sampleStream;
        offsetUs = j;
    }

    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public final void maybeThrowError() {
        delegate.maybeThrowError();
    }

    @Override
    public final int skipData(long j) {
        // This is the inverse of the shift that readData applies to read buffers.
        return delegate.skipData(j - offsetUs);
    }

    @Override
    public final int readData(HolderWrapper holderwrapper, nh0 decoderinputbuffer, int i) {
        i = delegate.readData(holderwrapper, decoderinputbuffer, i);
        // A result of -4 means a buffer was read; shift its timestamp by the offset.
        if (i == -4) {
            decoderinputbuffer.m += offsetUs;
        }
        return i;
    }
}
