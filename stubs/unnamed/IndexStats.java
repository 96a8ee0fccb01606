// Stand-in for Firestore's FieldIndex.IndexState (library insides merged into ConsumerTask); plain: no state is read.
package unnamed;

public final class IndexStats {
}
