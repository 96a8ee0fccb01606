// Stand-in for Firebase Instance ID's Store.Token: a stored registration token.
package unnamed;

public final class StoredToken {
    public final String token;

    public StoredToken(String token) {
        this.token = token;
    }
}
