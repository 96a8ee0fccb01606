// Stand-in for Firestore's core Query (library insides merged into CompositeDelegate); plain.
package unnamed;

public class QueryKey {
}
