/*
 * Kotlin Function0 that defers a call on a stored y86 source. Modes 0 and 1 select two of its
 * static functions, and every other mode selects the third.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import yads.y86;

public final class SourceInvoker implements Function0 {
    public final int mode;
    public final y86 source;

    public SourceInvoker(y86 source, int i) {
        this.mode = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return y86.a(source);
            case 1:
                return y86.c(source);
            default:
                return y86.b(source);
        }
    }
}
