// Stand-in for Kotlin's MapBuilder storage (library insides merged into ArrayMapEntry2); plain.
package unnamed;

public class BuilderMap {
    public Object[] keysArray = new Object[0];
    public Object[] valuesArray;
    public boolean isReadOnly;
    /** Slots in use so far, the structural change count, and each slot's hash index (negative when removed). */
    public int length;
    public int modCount;
    public int[] presenceArray;

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
