// Stand-in for a Firebase component's session context (library insides merged into MultiTask kind 3); plain.
package unnamed;

public final class SessionContext {
    public final ProviderLike clientProvider;

    public SessionContext(ProviderLike clientProvider) {
        this.clientProvider = clientProvider;
    }
}
