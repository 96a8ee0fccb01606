/*
 * Puts off one of ten static calls on the owner until invoke() runs, chosen by the index fixed at
 * construction.
 */
package unnamed;

public final class SubsystemInvoker implements ActivityState {
    public final int index;
    public final yads.pw2 owner;

    public SubsystemInvoker(yads.pw2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 8 each map to their own method, and any other value, including a negative
        // one, runs the default.
        switch (this.index) {
            case 0: return yads.pw2.d(this.owner);
            case 1: return yads.pw2.c(this.owner);
            case 2: return yads.pw2.e(this.owner);
            case 3: return yads.pw2.f(this.owner);
            case 4: return yads.pw2.g(this.owner);
            case 5: return yads.pw2.h(this.owner);
            case 6: return yads.pw2.b(this.owner);
            case 7: return yads.pw2.a(this.owner);
            case 8: return yads.pw2.i(this.owner);
            default: return yads.pw2.j(this.owner);
        }
    }
}
