/*
 * Immutable record of one frame's timestamp, key-frame flag and size, all set in the constructor.
 */
package unnamed;

public final class FrameMetadata {
    public final boolean keyFrame;
    public final int size;
    public final long timestamp;

    public FrameMetadata(long timestamp, boolean keyFrame, int size) {
        this.timestamp = timestamp;
        this.keyFrame = keyFrame;
        this.size = size;
    }
}
