// Stand-in for Play services' Preconditions as merged statics (library insides: DispatchTask, PlayGamesScope, StringTriple); plain.
package unnamed;

public final class ArgumentChecks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }
}
