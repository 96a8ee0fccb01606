// Stand-in for Firestore's internal Supplier: a deferred result computed on the client's queue.
package unnamed;

public interface ResultSupplier {
    Object get();
}
