/*
 * Forwards invoke to a cd1.a overload, passing the stored source and target. Kind 0 casts the
 * argument to st and any other kind casts it to zx2, so an argument of the wrong type throws
 * ClassCastException.
 */
package unnamed;

public final class DescriptorInvoker implements ContinuationContext {
    public final yads.je1 target;
    public final ValueHolder4 source;
    public final int kind;

    public DescriptorInvoker(ValueHolder4 source, yads.je1 target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                return yads.cd1.a(this.source, this.target, (yads.st) p);
            default:
                return yads.cd1.a(this.source, this.target, (yads.zx2) p);
        }
    }
}
