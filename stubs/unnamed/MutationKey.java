// Stand-in for Firestore's Mutation (library insides merged into DispatchRunnable); plain.
package unnamed;

public class MutationKey {
    public final DocumentKey key;

    public MutationKey(DocumentKey key) {
        this.key = key;
    }
}
