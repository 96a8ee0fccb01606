package unnamed;

public final class EmptySource implements Source {
    @Override
    public final long read(Buffer2 sink, long byteCount) {
        // Always reports end of stream, so no bytes are ever written to sink. Closing does
        // nothing.
        return -1;
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }
}
