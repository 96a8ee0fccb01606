/*
 * Adapts a yads.cf3 operand into a ContinuationContext: invoke casts its argument to cf3 and
 * passes the operand and the argument to yads.kf3.b for opcode 0, or to yads.kf3.a for any other
 * opcode.
 */
package unnamed;

public final class BoundFunction implements ContinuationContext {
    public final int $opcode;
    public final yads.cf3 operand;

    public BoundFunction(int i, yads.cf3 operand) {
        this.$opcode = i;
        this.operand = operand;
    }

    @Override // unnamed.ContinuationContext
    public final Object invoke(Object obj) {
        switch (this.$opcode) {
            case 0:
                return yads.kf3.b(this.operand, (yads.cf3) obj);
            default:
                return yads.kf3.a(this.operand, (yads.cf3) obj);
        }
    }
}
