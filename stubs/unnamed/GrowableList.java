// Stand-in for kotlinx.serialization's PrimitiveArrayBuilder (library insides merged into FloatList, IntList, IntArrayBuffer ...); plain.
package unnamed;

public class GrowableList {
    /** Room for one more element past the current size. */
    public static void ensureDefaultCapacity(GrowableList builder) {
        builder.ensureCapacity(builder.getSize() + 1);
    }

    /** The built array; subclasses give it. */
    public Object toArray() {
        return null;
    }

    public Object build() {
        return toArray();
    }

    public void ensureCapacity(int capacity) {
    }

    public int size() {
        return 0;
    }

    public int getSize() {
        return size();
    }

    public int getPosition() {
        return size();
    }
}
