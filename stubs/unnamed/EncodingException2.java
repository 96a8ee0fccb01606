// Stand-in for firebase-encoders' EncodingException (library insides merged into MapEntryEncoder and wu2); plain.
package unnamed;

public class EncodingException2 extends RuntimeException {
    public EncodingException2(String message) {
        super(message);
    }

    public EncodingException2(String message, Throwable cause) {
        super(message, cause);
    }
}
