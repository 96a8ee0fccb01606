// Stand-in for a media3 extractor read failure (library insides merged into TaggedHandler); plain.
package unnamed;

import java.io.IOException;

public class ReadException extends IOException {
    public ReadException(String message) {
        super(message);
    }
}
