// Stand-in for kotlinx.serialization's StringSerializer (library insides merged into JsonLiterals); plain.
package unnamed;

public final class StringSerializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
}
