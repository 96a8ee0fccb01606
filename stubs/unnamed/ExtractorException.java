// Stand-in for media3's ParserException (library insides merged into CallEventSink, ScopedException and the extractors); plain.
package unnamed;

import java.io.IOException;

public class ExtractorException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ExtractorException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static ExtractorException createMalformed(String message, Throwable cause) {
        return new ExtractorException(message, cause, true, 1);
    }

    public static ExtractorException unsupported(String message) {
        return new ExtractorException(message, null, false, 1);
    }
}
