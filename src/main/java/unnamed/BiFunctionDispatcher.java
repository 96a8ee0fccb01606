/*
 * Adapts one of three overloaded kw2.a calls to the two-argument DualFunction interface, picking
 * the overload by a selector fixed at construction.
 */
package unnamed;

import yads.ci;
import yads.hd2;
import yads.kw2;
import yads.md2;
import yads.od2;
import yads.q9;
import yads.s9;

public final class BiFunctionDispatcher implements DualFunction {
    public final kw2 dispatcher;
    public final int selector;

    public BiFunctionDispatcher(kw2 dispatcher, int selector) {
        this.selector = selector;
        this.dispatcher = dispatcher;
    }

    @Override // unnamed.DualFunction
    public final Object invoke(Object first, Object second) {
        // Each case casts both arguments to that overload's parameter types, so mismatched objects
        // throw ClassCastException; any selector other than 0 or 1 takes the third overload.
        switch (this.selector) {
            case 0:
                return kw2.a(this.dispatcher, (s9) first, (hd2) second);
            case 1:
                return kw2.a(this.dispatcher, (md2) first, (q9) second);
            default:
                return kw2.a(this.dispatcher, (ci) first, (od2) second);
        }
    }
}
