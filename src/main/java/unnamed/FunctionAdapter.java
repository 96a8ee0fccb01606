/*
 * Kotlin Function1 that takes an Integer and forwards it, with the four objects captured at
 * construction, to one of two static methods on no1. kind 0 calls b, and any other kind calls a.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function1 {
    public final int kind;

    public final yads.no1 owner;
    public final yads.to1 source;
    public final yads.w52 state;
    public final yads.go1 callback;

    public FunctionAdapter(yads.no1 owner, yads.to1 source,
                           yads.w52 state, yads.go1 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Integer: null throws NullPointerException on unboxing, and
        // another type throws ClassCastException.
        int intValue = (Integer) obj;
        switch (this.kind) {
            case 0:
                return yads.no1.b(this.owner, this.source, this.state, this.callback, intValue);
            default:
                return yads.no1.a(this.owner, this.source, this.state, this.callback, intValue);
        }
    }
}
