// Stand-in for Firestore's Persistence as LocalStore's target release uses it (library insides merged into ActionRunnable kind 5); plain.
package unnamed;

public class LocalPersistence {
    public final ReferenceDelegate referenceDelegate = new ReferenceDelegate();
    public final TargetCache targetCache = new TargetCache();
    public long sequenceNumber;

    /** Runs the body (a Supplier's value, or a Runnable) as one transaction of the in-memory store. */
    public Object runTransaction(String action, Object body) {
        if (body instanceof java.util.function.Supplier) {
            return ((java.util.function.Supplier) body).get();
        }
        ((Runnable) body).run();
        return null;
    }
}
