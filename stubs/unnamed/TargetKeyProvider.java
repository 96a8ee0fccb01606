// Stand-in for Firestore's remote-store target key lookup (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface TargetKeyProvider {
    KeySet resolveSet(int targetId);
}
