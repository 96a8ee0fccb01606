/*
 * Declares a sink that is configured, fed timestamped input frames and an end-of-stream buffer,
 * and can be flushed, started and released.
 */
package unnamed;

public interface MediaSink {
    void configure(SinkFormat format, SinkOptions options);

    void flush();

    void queueInput(TextureFactory frame, TextureHolder inputBuffer, long timestampUs);

    void queueEndOfStream(TextureHolder inputBuffer);

    void setListener(SinkListener listener);

    void setOutput(SecureMessenger surface);

    void startPlayback();

    void release() throws FrameData;
}
