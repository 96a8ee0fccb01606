/*
 * A single read method taking a RopeBuffer, offset, value and count; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface SourceReader {
 public abstract int read(RopeBuffer buffer, int offset, Object value, int count)
  throws IOException;
}
