// Stand-in for a library key compared by identity (library insides merged into CompositeKey); plain.
package unnamed;

public class SecondaryKey {
}
