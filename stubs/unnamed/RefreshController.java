// Stand-in for Firebase Auth's token refresh controller (library insides merged into BackgroundStateListener); plain.
package unnamed;

public class RefreshController {
    public final TokenRefresher tokenRefresher;
    public volatile int activeCount;
    public volatile boolean inBackground;

    public RefreshController(TokenRefresher tokenRefresher) {
        this.tokenRefresher = tokenRefresher;
    }
}
