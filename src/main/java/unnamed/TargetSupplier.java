/*
 * An ActivityState that binds a yads.ik2 target to an opcode; invoke hands the target to ik2.a for
 * 0, to ik2.b for 1 and to ik2.c for any other value.
 */
package unnamed;

public final class TargetSupplier implements ActivityState {
    public final int $opcode;
    public final yads.ik2 target;

    public TargetSupplier(yads.ik2 target, int i) {
        this.$opcode = i;
        this.target = target;
    }

    @Override // unnamed.ActivityState
    public final Object invoke() {
        switch (this.$opcode) {
            case 0:
                return yads.ik2.a(this.target);
            case 1:
                return yads.ik2.b(this.target);
            default:
                return yads.ik2.c(this.target);
        }
    }
}
