// Stand-in for Firebase datatransport's Encoding (library insides merged into MultiTask); plain.
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
