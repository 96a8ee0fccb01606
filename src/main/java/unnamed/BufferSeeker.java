package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Advances the read position of buffers by whole frames. */
public final class BufferSeeker {

  /** The source of the buffers containing the underlying data. */
  public final BufferSource source;

  /** The format of the underlying data. */
  public final PcmFormat format;

  public final TimingSource clock;

  /** The position of the start of the next buffer. */
  public long timestamp;

  /**
   * Creates a new {@link BufferSeeker}.
   *
   * @param source The source of the input data.
   * @param format The format of the input data.
   * @param startTimestampUs The starting position.
   */
  public BufferSeeker(
      BufferSource source, PcmFormat format, TimingSource clock, long startTimestampUs) {
    this.source = source;
    this.format = format;
    this.timestamp = startTimestampUs;
    this.clock = clock;
  }

  /**
   * Moves the read position of {@code buffer} forward to the given position.
   *
   * @param buffer The {@link ByteBuffer} to seek within.
   * @param timestampUs The position to seek to; must not be before the current one.
   */
  public final void seekTo(ByteBuffer buffer, long timestampUs) {
    Checks.require(timestampUs >= timestamp);
    int offset = (int) ((timestampUs - this.timestamp));
    ((Buffer) buffer).position(buffer.position() + offset * format.bytesPerFrame);
    this.timestamp = timestampUs;
  }
}
