// Stand-in for okhttp's CipherSuite under its R8 name (library insides merged into y80); plain.
package unnamed;

public final class v10 {
    public final String c;

    public v10(String javaName) {
        this.c = javaName;
    }
}
