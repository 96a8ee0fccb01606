// Stand-in for a Firebase Auth reCAPTCHA client factory (library insides merged into MediaDataManager); plain.
package unnamed;

public class ClientFactory {
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }
}
