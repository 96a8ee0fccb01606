// Stand-in for kotlin's Result failure helper (library insides merged into CompatUtils); plain.
package unnamed;

public final class ArgumentChecker {
    /** A failed result carrying its exception, as kotlin's createFailure boxes it. */
    public static Object createFailure(Throwable exception) {
        return new CompletedExceptionally(exception);
    }
}
