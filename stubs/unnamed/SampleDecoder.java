// Stand-in for media3's SubtitleDecoder (library insides merged into FrameDecoder); plain.
package unnamed;

public interface SampleDecoder {
    void setOutputStartTimeUs(long timeUs);

    void setPlaybackPositionUs(long timeUs);

    Object dequeueInputBuffer();

    void queueInputBuffer(DecoderBuffer buffer);

    Object dequeueOutputBuffer();

    void flush();

    void release();
}
