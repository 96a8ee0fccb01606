// Stand-in for Firestore's FirestoreCallCredentials (library insides merged into DeferredCredentialsWrapper); plain: the auth and App Check token sources.
package unnamed;

public class SecurityLevelHolder {
    public final TokenSource primaryTokenSource;
    public final TokenSource secondaryTokenSource;

    public SecurityLevelHolder(TokenSource primaryTokenSource, TokenSource secondaryTokenSource) {
        this.primaryTokenSource = primaryTokenSource;
        this.secondaryTokenSource = secondaryTokenSource;
    }
}
