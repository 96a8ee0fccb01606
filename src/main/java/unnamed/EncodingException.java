/*
 * Checked exception that carries the SourceFormat it concerns, with either a wrapped
 * unsupported-format cause or a plain message.
 */
package unnamed;

public final class EncodingException extends Exception {
    public final SourceFormat reason;

    public EncodingException(UnsupportedFormatException unhandledFormatException, SourceFormat sourceFormat) {
        super(unhandledFormatException);
        this.reason = sourceFormat;
    }

    public EncodingException(SourceFormat sourceFormat, String message) {
        super(message);
        this.reason = sourceFormat;
    }
}
