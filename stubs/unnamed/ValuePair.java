// Stand-in for kotlin's Pair (library insides merged into CompatUtils and Timestamp); plain.
package unnamed;

public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
