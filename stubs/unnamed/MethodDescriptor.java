// Stand-in for Play Core's Logger (library insides merged into VerificationUtils); plain.
package unnamed;

public final class MethodDescriptor {
    public final String tag;

    public MethodDescriptor(String tag, int unused) {
        this.tag = tag;
    }

    /**
     * Logs with no isLoggable check, unlike Play Core's Logger.
     */
    public void info(String message, Object... args) {
        android.util.Log.i(tag, String.format(message, args));
    }

    public void debug(String message, Object... args) {
        android.util.Log.d(tag, String.format(message, args));
    }

    public void error(Throwable t, String message, Object... args) {
        android.util.Log.e(tag, String.format(message, args), t);
    }
}
