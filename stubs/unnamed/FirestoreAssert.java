// Stand-in for Firestore's Assert helper (library insides merged into SwitchCallback); plain.
package unnamed;

public final class FirestoreAssert {
    public static AssertionError fail(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }
}
