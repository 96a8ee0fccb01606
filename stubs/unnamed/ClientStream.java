// Stand-in for gRPC's ClientStream interface (library insides merged into DelegatingSink); plain: the methods its forwarding stream defines.
package unnamed;

public interface ClientStream {
    boolean isReady();

    void setCompressor(StreamCompressor compressor);

    void request(int numMessages);

    void setDeadline(StreamDeadline deadline);

    void cancel(ErrorInfo reason);

    void setDecompressors(DecompressorSet decompressors);

    void flush();

    void writeMessage(LazyByteStream message);

    void halfClose();

    void setMaxInboundSize(int maxSize);

    void setMaxOutboundSize(int maxSize);

    void start(SessionCallback listener);

    void appendInsight(BoundsDescription insight);

    void optimizeForDirectExecutor();
}
