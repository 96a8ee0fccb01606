// Stand-in for Firestore's core Query (library insides merged into CompositeDelegate); plain.
package unnamed;

public class QueryKey {
    /** Documents in key order (this stand-in has no orderBy). */
    public java.util.Comparator<StoredDocument> comparator() {
        return (a, b) -> a.key.compareTo(b.key);
    }
}
