// Stand-in for Firebase Instance ID's InstanceIdResult: the token handed to callers.
package unnamed;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
