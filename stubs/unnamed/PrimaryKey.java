// Stand-in for a library key wrapping a value (library insides merged into CompositeKey); plain.
package unnamed;

public class PrimaryKey {
    public final Object value;

    public PrimaryKey(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrimaryKey && value.equals(((PrimaryKey) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
