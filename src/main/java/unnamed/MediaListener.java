/*
 * Receives size, position, frame data and seek events from a media source.
 */
package unnamed;

public interface MediaListener {
    void onResize(int width, int height);
    void onPosition(long position);
    void onBuffer(FrameData frameData);
    void onSeek(long position);
}
