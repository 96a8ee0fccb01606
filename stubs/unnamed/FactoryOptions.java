// Stand-in for media3's DefaultExtractorsFactory (library insides merged into ServiceProvider); plain.
package unnamed;

public final class FactoryOptions {
}
