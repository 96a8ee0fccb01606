/*
 * Adapts a wrapped ContinuationContext to one of two static helpers chosen by kind: kind 0 passes
 * the argument as an aw4 to xv4.a, and any other kind passes it as a Throwable to yv5.a.
 */
package unnamed;

import yads.aw4;
import yads.xv4;
import yads.yv5;

public final class FunctionAdapter2 implements ContinuationContext {
    public final int kind;
    public final ContinuationContext function;

    public FunctionAdapter2(int i, ContinuationContext continuationContext) {
        this.kind = i;
        this.function = continuationContext;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return xv4.a(this.function, (aw4) obj);
            default:
                return yv5.a(this.function, (Throwable) obj);
        }
    }
}
