// Stand-in for Firebase Installations' InstallationTokenResult (library insides merged into UserRepository); plain.
package unnamed;

public final class InstallationTokenResult {
    public final String token;

    public InstallationTokenResult(String token) {
        this.token = token;
    }
}
