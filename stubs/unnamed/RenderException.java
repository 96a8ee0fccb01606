// Stand-in for media3's renderer/export error (library insides merged into SwitchCallback, AudioTrackRenderer, AssetLoaderListener); plain.
package unnamed;

public class RenderException extends Exception {
    public RenderException(String message) {
        super(message);
    }

    public int errorCode;
    /** ExportException's error-code names and their codes; plain: none are held, so every name falls back to the caller's default. */
    public static final ImmutableHashMap errorCodes = ImmutableHashMap.EMPTY;

    public static RenderException create(Throwable cause, int errorCode) {
        return wrap(cause, errorCode);
    }

    /** An unexpected failure (media3's ERROR_CODE_UNSPECIFIED, 1000). */
    public static RenderException wrap(Throwable cause) {
        return wrap(cause, 1000);
    }

    public static RenderException wrap(Throwable cause, int errorCode) {
        RenderException exception = new RenderException(cause.getMessage());
        exception.initCause(cause);
        exception.errorCode = errorCode;
        return exception;
    }
}
