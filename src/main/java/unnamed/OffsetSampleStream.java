package unnamed;

/**
 * Wraps a b63 and moves it onto a shifted timeline: times passed in lose offsetUs, and buffers
 * read out gain it.
 */
public final class OffsetSampleStream implements b63 {

    public final b63 delegate;
    public final long offsetUs;

    public OffsetSampleStream(b63 sampleStream, long j) {
        delegate = sampleStream;
        offsetUs = j;
    }

    @Override
    public final boolean a() {
        return delegate.a();
    }

    @Override
    public final void m() {
        delegate.m();
    }

    @Override
    public final int n(long j) {
        // This is the inverse of the shift that v applies to read buffers.
        return delegate.n(j - offsetUs);
    }

    @Override
    public final int v(HolderWrapper holderwrapper, nh0 decoderinputbuffer, int i) {
        i = delegate.v(holderwrapper, decoderinputbuffer, i);
        // A result of -4 means a buffer was read; shift its timestamp by the offset.
        if (i == -4) {
            decoderinputbuffer.m += offsetUs;
        }
        return i;
    }
}
