// Stand-in for library static checks merged under one R8 class (media3 Assertions.checkIndex; base of AbstractPipeline); plain.
package unnamed;

public class Preconditions3 {
    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of [0, " + size + ")");
        }
        return index;
    }
}
