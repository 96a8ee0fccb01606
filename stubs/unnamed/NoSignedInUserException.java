// Stand-in for Firebase's FirebaseNoSignedInUserException (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class NoSignedInUserException extends Exception {
    public NoSignedInUserException(String message) {
        super(message);
    }
}
