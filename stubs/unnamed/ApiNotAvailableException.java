// Stand-in for Firebase's FirebaseApiNotAvailableException (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class ApiNotAvailableException extends Exception {
    public ApiNotAvailableException(String message) {
        super(message);
    }
}
