// Stand-in for okhttp's TlsVersion under its R8 name (library insides merged into y80); plain.
package unnamed;

public final class xr3 {
    public final String c;

    public xr3(String javaName) {
        this.c = javaName;
    }
}
