/*
 * An IOException that takes only a message and adds no state of its own.
 */
package unnamed;

import java.io.IOException;

public final class StreamException extends IOException {
    public StreamException(String message) {
        super(message);
    }
}
