/*
 * Dispatches one invoke call to one of 30 static targets, chosen by the index fixed at
 * construction, so one class can stand in for many single-argument callbacks. Indices 0 to 28 each
 * map to their own target, and every other value goes to the default branch. Several targets cast
 * the argument to String or another type, so an argument of the wrong type for its index throws
 * ClassCastException.
 */
package unnamed;

public final class BridgeInvoker implements ContinuationContext {
    /**
     * Set once by the creator and never changed; it alone decides which target runs.
     */
    public final int index;

    public BridgeInvoker(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.index) {
            case 0:
                return yads.bs1.d(p);
            case 1:
                return yads.bs1.e(p);
            case 2:
                return yads.bs1.f(p);
            case 3:
                return yads.bs1.g(p);
            case 4:
                return yads.bs1.h(p);
            case 5:
                return yads.bs1.i(p);
            case 6:
                return yads.bs1.j(p);
            case 7:
                return yads.c61.a((String) p);
            case 8:
                return yads.ca1.a((String) p);
            case 9:
                return yads.cn1.a(p);
            case 10:
                return yads.cn1.b(p);
            case 11:
                return yads.cn1.c(p);
            case 12:
                return yads.cu1.a(p);
            case 13:
                return yads.cw0.a(p);
            case 14:
                return yads.cw0.b(p);
            case 15:
                return yads.cx2.a((yads.ba) p);
            case 16:
                return yads.di1.a(p);
            case 17:
                return yads.dp1.a(p);
            case 18:
                return yads.dp1.b(p);
            case 19:
                return yads.dp1.c(p);
            case 20:
                return yads.dp1.d(p);
            case 21:
                return yads.dr1.a((String) p);
            case 22:
                return yads.e53.a((yads.n43) p);
            case 23:
                return yads.ea1.a((String) p);
            case 24:
                return yads.eb1.a(p);
            case 25:
                return yads.eb1.b(p);
            case 26:
                return yads.eb1.c(p);
            case 27:
                return yads.eb1.d(p);
            case 28:
                return yads.eb1.e(p);
            // Reached for index 29 and for any value outside 0 to 28, negatives included; the
            // argument must be an AdsPayload or the cast fails.
            default:
                return yads.ej0.b((AdsPayload) p);
        }
    }
}
