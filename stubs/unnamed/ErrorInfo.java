// Stand-in for gRPC's Status (library insides merged into several classes); plain: code, description and cause.
package unnamed;

public class ErrorInfo {
    public static final ErrorInfo OK = new ErrorInfo(0, null, null);
    public static final ErrorInfo CANCELLED = new ErrorInfo(1, null, null);
    public static final ErrorInfo UNAVAILABLE = new ErrorInfo(14, null, null);
    public static final ErrorInfo INTERNAL = new ErrorInfo(13, null, null);
    public static final ErrorInfo UNAUTHENTICATED = new ErrorInfo(16, null, null);

    public final int code;
    public final String description;
    public final Throwable cause;

    public ErrorInfo(int code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    /** The exception message for a status: its code, then its description when it has one. */
    public static String formatThrowableMessage(ErrorInfo info) {
        return info.description == null ? String.valueOf(info.code) : info.code + ": " + info.description;
    }

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Throwable getCause() {
        return cause;
    }

    public ErrorInfo withCause(Throwable cause) {
        return new ErrorInfo(code, description, cause);
    }

    public ErrorInfo withDescription(String description) {
        return new ErrorInfo(code, description, cause);
    }
}
