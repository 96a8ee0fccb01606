// Stand-in for Firebase encoders' EncodingException.
package unnamed;

public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
