// Stand-in for Firebase App Check's retryable token-refresh exception (library insides merged into TokenRefreshFailureListener); plain.
package unnamed;

public class x51 extends Exception {
    public x51(String message) {
        super(message);
    }
}
