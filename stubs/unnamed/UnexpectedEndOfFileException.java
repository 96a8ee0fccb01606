// Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException (library insides merged into RewardsCallbackHandler, TaggedHandler); plain.
package unnamed;

import java.io.IOException;

public final class UnexpectedEndOfFileException extends IOException {
    public UnexpectedEndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
