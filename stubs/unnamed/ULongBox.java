// Stand-in for kotlin's boxed ULong (library insides merged into ULongSerializer); plain: holds the 64 bits.
package unnamed;

public final class ULongBox {
    public final long value;

    public ULongBox(long value) {
        this.value = value;
    }
}
