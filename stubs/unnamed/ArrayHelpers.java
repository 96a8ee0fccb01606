// Stand-in for kotlin's ArraysKt.getOrNull (library insides merged into EnumEntriesList); plain.
package unnamed;

public final class ArrayHelpers {
    public static Object getOrNull(int index, Object[] array) {
        return index >= 0 && index < array.length ? array[index] : null;
    }
}
