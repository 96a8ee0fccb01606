// Stand-in for Firestore's Transaction.Function: the body of a transaction.
package unnamed;

public interface AsyncFunction {
    Object apply(Object transaction);
}
