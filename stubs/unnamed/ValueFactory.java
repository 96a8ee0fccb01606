// Stand-in for a javax.inject-style value factory (library insides merged into ScopedProvider); plain.
package unnamed;

public interface ValueFactory {
    Object get();
}
