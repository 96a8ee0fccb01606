/*
 * Function0 that, when invoked, passes source to one of the static methods of yads.kf1 chosen by
 * selector and returns that method's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SwitchingSupplier implements Function0 {
    public final int selector;
    public final yads.kf1 source;

    public SwitchingSupplier(yads.kf1 callbackSource, int i) {
        this.selector = i;
        this.source = callbackSource;
    }

    @Override
    public final Object invoke() {
        // Mapping: 0 to d, 1 to e, 2 to b, 3 to f, 4 to c, and any other value, negatives
        // included, to a.
        int i = this.selector;
        if (i != 0) {
            if (i == 1) {
                return yads.kf1.e(this.source);
            }
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        return yads.kf1.c(this.source);
                    }
                    return yads.kf1.a(this.source);
                } else {
                    return yads.kf1.f(this.source);
                }
            }
            return yads.kf1.b(this.source);
        }
        return yads.kf1.d(this.source);
    }
}
