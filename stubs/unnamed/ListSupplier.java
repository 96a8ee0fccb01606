// Stand-in for Guava's Supplier as a multimap's collection factory (library insides merged into MapBasedMultimap); plain.
package unnamed;

public interface ListSupplier {
    Object get();
}
