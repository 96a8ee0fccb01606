// Stand-in for Kotlin's MapBuilder storage (library insides merged into ArrayMapEntry2); plain.
package unnamed;

public class BuilderMap {
    public Object[] keysArray = new Object[0];
    public Object[] valuesArray;
    public boolean isReadOnly;

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
