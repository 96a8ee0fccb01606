/*
 * Exception whose message and cause both come from an ErrorInfo, which is kept in info.
 */
package unnamed;

public final class ErrorInfoException extends Exception {
    public final boolean stackTraceEnabled;
    public final ErrorInfo info;

    public ErrorInfoException(ErrorInfo errorInfo) {
        super(ErrorInfo.formatThrowableMessage(errorInfo), errorInfo.getCause());
        this.info = errorInfo;
        // The superclass constructor already called fillInStackTrace while this flag was still
        // false, so no trace was recorded; setting it first lets the next call capture one.
        this.stackTraceEnabled = true;
        fillInStackTrace();
    }

    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        if (this.stackTraceEnabled) {
            return super.fillInStackTrace();
        }
        return this;
    }
}
