// Stand-in for Guava's Predicate (library insides merged into MappedIterable and FilteredIterator); plain.
package unnamed;

public interface Predicate {
    boolean apply(Object input);
}
