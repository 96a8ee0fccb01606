// Stand-in for Guava's FluentIterable (library insides merged into MappedIterable); plain.
package unnamed;

public abstract class IterableBase implements Iterable {
}
