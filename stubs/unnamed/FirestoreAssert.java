// Stand-in for Firestore's Assert helper (library insides merged into SwitchCallback); plain.
package unnamed;

public final class FirestoreAssert {
    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            fail(message);
        }
    }

    /** The message is a String.format pattern filled with args. */
    public static void hardAssert(boolean condition, String format, Object... args) {
        if (!condition) {
            fail(String.format(format, args));
        }
    }

    public static AssertionError fail(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }
}
