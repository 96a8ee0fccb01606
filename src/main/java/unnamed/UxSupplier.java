/*
 * Function0 that, when invoked, calls one of seven static yads.ux2 methods on the stored provider,
 * chosen by index: 0 d, 1 g, 2 f, 3 b, 4 a, 5 e.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class UxSupplier implements Function0 {
    public final int index;
    public final yads.ux2 provider;

    public UxSupplier(yads.ux2 provider, int i) {
        this.index = i;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return yads.ux2.d(this.provider);
            case 1:
                return yads.ux2.g(this.provider);
            case 2:
                return yads.ux2.f(this.provider);
            case 3:
                return yads.ux2.b(this.provider);
            case 4:
                return yads.ux2.a(this.provider);
            case 5:
                return yads.ux2.e(this.provider);
            // Index 6 and any out-of-range value, negatives included, fall through to c.
            default:
                return yads.ux2.c(this.provider);
        }
    }
}
