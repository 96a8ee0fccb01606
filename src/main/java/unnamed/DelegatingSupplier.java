/*
 * Lazily produces a value by calling one of the static accessors on yads.m83, chosen by the kind
 * fixed at construction. Each call passes the stored source instance. invoke does no caching, so
 * every call repeats the lookup. The kind-to-accessor mapping is positional: the number a caller
 * passes must match the case it expects, and renumbering any case changes which value every
 * existing caller receives.
 */
package unnamed;

public final class DelegatingSupplier implements ActivityState {
    public final int kind;
    public final yads.m83 source;

    public DelegatingSupplier(yads.m83 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        yads.m83 target = this.source;
        // Kinds 0 to 28 each have their own accessor. The numbers follow no naming order, so check
        // the exact case before you add a kind or reuse one.
        switch (i) {
            case 0:
                return yads.m83.U(target);
            case 1:
                return yads.m83.V(target);
            case 2:
                return yads.m83.W(target);
            case 3:
                return yads.m83.g1(target);
            case 4:
                return yads.m83.X(target);
            case 5:
                return yads.m83.e(target);
            case 6:
                return yads.m83.Y(target);
            case 7:
                return yads.m83.Z(target);
            case 8:
                return yads.m83.a0(target);
            case 9:
                return yads.m83.b0(target);
            case 10:
                return yads.m83.c0(target);
            case 11:
                return yads.m83.d0(target);
            case 12:
                return yads.m83.e0(target);
            case 13:
                return yads.m83.f0(target);
            case 14:
                return yads.m83.j1(target);
            case 15:
                return yads.m83.g0(target);
            case 16:
                return yads.m83.h0(target);
            case 17:
                return yads.m83.f(target);
            case 18:
                return yads.m83.i0(target);
            case 19:
                return yads.m83.j0(target);
            case 20:
                return yads.m83.k0(target);
            case 21:
                return yads.m83.l0(target);
            case 22:
                return yads.m83.m0(target);
            case 23:
                return yads.m83.n0(target);
            case 24:
                return yads.m83.o0(target);
            case 25:
                return yads.m83.i1(target);
            case 26:
                return yads.m83.p0(target);
            case 27:
                return yads.m83.q0(target);
            case 28:
                return yads.m83.s0(target);
            // Any kind outside 0 to 28, including negative values, falls through to g instead of
            // failing.
            default:
                return yads.m83.g(target);
        }
    }
}
