// Stand-in for a media3 extractor read failure (library insides merged into TaggedHandler); plain.
package unnamed;

import java.io.IOException;

public class SourceException extends IOException {
    public SourceException(String message) {
        super(message);
    }
}
