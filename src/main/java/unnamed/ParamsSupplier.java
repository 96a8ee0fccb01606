/*
 * Picks one of ca6's static methods a, b or c by mode 0, 1 or any other value, and calls it on
 * source anew at every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import yads.ca6;

public final class ParamsSupplier implements Function0 {
    public final int mode;
    public final ca6 source;

    public ParamsSupplier(ca6 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ca6.a(source);
            case 1:
                return ca6.b(source);
            default:
                return ca6.c(source);
        }
    }
}
