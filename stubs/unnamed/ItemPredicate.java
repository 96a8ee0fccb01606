// Stand-in for a library predicate interface (library insides merged into MultiInterfaceAdapter); plain.
package unnamed;

public interface ItemPredicate {
    boolean accepts(Object item);
}
