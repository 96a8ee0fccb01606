// Stand-in for okhttp's ConnectionSpec under its R8 name (library insides merged into y80); plain.
package unnamed;

public final class z80 {
    public final boolean a;
    public final String[] b;
    public final String[] c;
    public final boolean d;

    public z80(boolean tls, String[] cipherSuites, String[] tlsVersions, boolean supportsTlsExtensions) {
        this.a = tls;
        this.b = cipherSuites;
        this.c = tlsVersions;
        this.d = supportsTlsExtensions;
    }
}
