/*
 * Deferred no-argument action that forwards to one of five static fx2 methods on a stored source,
 * picked by the kind fixed at construction.
 */
package unnamed;

public final class FxDelegateInvoker implements ActivityState {
    public final int kind;
    public final yads.fx2 source;

    public FxDelegateInvoker(yads.fx2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;

        // Kinds 0, 1, 2 and 3 map to c, d, e and a; every other value, negatives included, falls
        // to b.
        switch (i) {
            case 0: {
                return yads.fx2.c(this.source);
            }

            case 1: {
                return yads.fx2.d(this.source);
            }

            case 2: {
                return yads.fx2.e(this.source);
            }

            case 3: {
                return yads.fx2.a(this.source);
            }

            default: {
                return yads.fx2.b(this.source);
            }
        }
    }
}
