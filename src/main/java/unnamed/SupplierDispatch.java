/*
 * An ActivityState whose invoke returns the result of one static yads call, picked by the opcode
 * given at construction, so each instance always makes the same call.
 */
package unnamed;

import yads.fj4;
import yads.g66;

public final class SupplierDispatch implements ActivityState {
    public final int $opcode;

    public SupplierDispatch(int i) {
        this.$opcode = i;
    }

    // Each opcode selects one supplier call.
    @Override // unnamed.ActivityState
    public final Object invoke() {
        switch (this.$opcode) {
            case 0:
                // Opcodes 0 to 4 all call yads.ej0, each through a different method.
                return yads.ej0.k();
            case 1:
                return yads.ej0.e();
            case 2:
                return yads.ej0.l();
            case 3:
                return yads.ej0.a();
            case 4:
                return yads.ej0.n();
            case 5:
                return yads.ep3.c();
            case 6:
                return yads.ev0.b();
            case 7:
                return yads.ev0.a();
            case 8:
                return yads.ex2.b();
            case 9:
                return yads.fd.a();
            case 10:
                return yads.fi4.a();
            case 11:
                return fj4.a();
            case 12:
                return yads.fs3.a();
            case 13:
                return g66.a();
            case 14:
                return yads.gk0.a();
            case 15:
                return yads.gk0.b();
            case 16:
                return yads.gk0.c();
            case 17:
                return yads.hg4.a();
            case 18:
                return yads.hi4.a();
            case 19:
                return yads.ig1.a();
            case 20:
                return yads.ih4.a();
            case 21:
                return yads.ip3.c();
            case 22:
                return yads.ix2.c();
            case 23:
                // Opcode 23 is the only one that passes an argument, and that argument is null.
                return yads.js2.a(null);
            case 24:
                return yads.kf1.a();
            case 25:
                return yads.ko3.a();
            case 26:
                return yads.kw2.c();
            case 27:
                return yads.kx2.b();
            case 28:
                return yads.kx2.e();
            // Opcode 29 and any value outside 0 to 28, negatives included, land here.
            default:
                return yads.kx2.f();
        }
    }
}
