/*
 * Checked exception that wraps a cause together with a SourceFormat kept in source.
 */
package unnamed;

public final class ProcessingException extends Exception {
    public final SourceFormat source;

    public ProcessingException(Throwable cause, SourceFormat source) {
        super(cause);
        this.source = source;
    }
}
