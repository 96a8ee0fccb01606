/*
 * Implements ActivityState by forwarding invoke() to one static method of yads.ix2, chosen by the
 * index fixed at construction and applied to the stored target. The index-to-method table is the
 * whole behaviour, so each index always calls the same method and returns its result unchanged.
 */
package unnamed;

public final class IndexedServiceCall implements ActivityState {
    /**
     * Indices 0 to 21 each select a specific method; negative or larger values all reach j.
     */
    public final int index;
    public final yads.ix2 target;

    public IndexedServiceCall(yads.ix2 instance, int index) {
        this.index = index;
        this.target = instance;
    }

    @Override
    public final Object invoke() {
        // The case order does not follow the method names, e.g. index 4 calls w and index 7 calls
        // n, so renumbering a case changes which method runs.
        switch (index) {
            case 0: return yads.ix2.k(target);
            case 1: return yads.ix2.l(target);
            case 2: return yads.ix2.m(target);
            case 3: return yads.ix2.o(target);
            case 4: return yads.ix2.w(target);
            case 5: return yads.ix2.q(target);
            case 6: return yads.ix2.p(target);
            case 7: return yads.ix2.n(target);
            case 8: return yads.ix2.f(target);
            case 9: return yads.ix2.g(target);
            case 10: return yads.ix2.c(target);
            case 11: return yads.ix2.a(target);
            case 12: return yads.ix2.r(target);
            case 13: return yads.ix2.b(target);
            case 14: return yads.ix2.d(target);
            case 15: return yads.ix2.t(target);
            case 16: return yads.ix2.e(target);
            case 17: return yads.ix2.u(target);
            case 18: return yads.ix2.s(target);
            case 19: return yads.ix2.v(target);
            case 20: return yads.ix2.h(target);
            case 21: return yads.ix2.i(target);
            default: return yads.ix2.j(target);
        }
    }
}
