/*
 * An IllegalStateException subtype that carries only the given message.
 */
package unnamed;

public final class InvalidStateException extends IllegalStateException {

    public InvalidStateException(String msg) {
        super(msg);
    }
}
