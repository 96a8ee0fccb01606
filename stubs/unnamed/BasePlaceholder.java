// Stand-in for a library's placeholder base (library insides merged into DefaultPlaceholder); plain.
package unnamed;

public abstract class BasePlaceholder {
}
