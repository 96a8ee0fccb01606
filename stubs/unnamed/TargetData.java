// Stand-in for Firestore's TargetData (library insides merged into UserRepository); plain.
package unnamed;

public final class TargetData {
}
