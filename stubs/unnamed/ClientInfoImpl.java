// Stand-in for a Firebase component's client info (library insides merged into MultiTask kind 3); plain.
package unnamed;

public final class ClientInfoImpl {
    /** Whatever names the client: only its id is read. */
    public interface Source {
        String getId();
    }

    public final Source source;

    public ClientInfoImpl(Source source) {
        this.source = source;
    }
}
