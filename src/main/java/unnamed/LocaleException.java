/*
 * Checked exception that carries a message and, optionally, its cause.
 */
package unnamed;

public final class LocaleException extends Exception {
    public LocaleException(String str) {
        super(str);
    }

    public LocaleException(String str, Throwable th) {
        super(str, th);
    }
}
