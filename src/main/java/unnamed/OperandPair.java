package unnamed;

/**
 * Two operands with an index; {@code same} tells whether both are the same instance.
 */
public final class OperandPair {
    public final Operand first;
    public final Operand second;
    public final int index;
    public final boolean same;

    public OperandPair(Operand first, Operand second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
        same = first == second;
    }
}
