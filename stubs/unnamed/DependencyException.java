// Stand-in for Firebase components' DependencyException (library insides merged into UserRepository); plain.
package unnamed;

public class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
