/*
 * Dispatches on mode to a static method of yads.dv0: mode 0 calls d, mode 1 calls b, any other
 * mode calls c, each with the stored params.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ParamsSupplierAlt implements Function0 {
    public final int mode;
    public final yads.dv0 params;

    public ParamsSupplierAlt(yads.dv0 params, int mode) {
        this.mode = mode;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return yads.dv0.d(params);
            case 1:
                return yads.dv0.b(params);
            default:
                return yads.dv0.c(params);
        }
    }

}
