// Stand-in for Firestore's VectorValue (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class VectorValue {
    public final double[] values;

    public VectorValue(double[] values) {
        this.values = values;
    }
}
