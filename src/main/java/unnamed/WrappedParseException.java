/*
 * Passes a cause exception and an int type straight to its superclass.
 */
package unnamed;

public final class WrappedParseException extends rg0 {

    public WrappedParseException(Exception cause, int type) {
        super(cause, type);
    }
}
