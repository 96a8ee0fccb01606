// Stand-in for a Firebase component's session tokens (library insides merged into MultiTask kind 3); plain: holds the three values.
package unnamed;

public final class SessionTokens {
    public final String first;
    public final String id;
    public final String second;

    public SessionTokens(String first, String id, String second) {
        this.first = first;
        this.id = id;
        this.second = second;
    }
}
