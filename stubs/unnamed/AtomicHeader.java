// Stand-in for media3's Loader.LoadErrorAction: a retry decision (type) and its retry delay.
package unnamed;

public final class AtomicHeader {
    public final int type;
    public final long retryDelayMs;

    public AtomicHeader(int type, long retryDelayMs) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }
}
