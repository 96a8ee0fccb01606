/*
 * Puts off one of thirty static calls on the owner until invoke() runs. The call is chosen by the
 * index set at construction, and invoke returns whatever that call returns. The owner and index
 * cannot change, so each invoke on one instance repeats the same call.
 */
package unnamed;

public final class MediaInvoker implements ActivityState {
    public final int index;
    public final yads.m83 owner;

    public MediaInvoker(yads.m83 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 28 each map to their own method, and any other value, including a negative
        // one, falls to the default. The case order does not follow method names, so renumbering
        // changes which method runs.
        switch (this.index) {
            case 0: return yads.m83.M0(this.owner);
            case 1: return yads.m83.O0(this.owner);
            case 2: return yads.m83.U0(this.owner);
            case 3: return yads.m83.W0(this.owner);
            case 4: return yads.m83.V0(this.owner);
            case 5: return yads.m83.j(this.owner);
            case 6: return yads.m83.o1(this.owner);
            case 7: return yads.m83.n1(this.owner);
            case 8: return yads.m83.X0(this.owner);
            case 9: return yads.m83.p1(this.owner);
            case 10: return yads.m83.q1(this.owner);
            case 11: return yads.m83.l(this.owner);
            case 12: return yads.m83.s1(this.owner);
            case 13: return yads.m83.u1(this.owner);
            case 14: return yads.m83.v1(this.owner);
            case 15: return yads.m83.w1(this.owner);
            case 16: return yads.m83.t1(this.owner);
            case 17: return yads.m83.r1(this.owner);
            case 18: return yads.m83.x1(this.owner);
            case 19: return yads.m83.Y0(this.owner);
            case 20: return yads.m83.y1(this.owner);
            case 21: return yads.m83.z1(this.owner);
            case 22: return yads.m83.A1(this.owner);
            case 23: return yads.m83.m(this.owner);
            case 24: return yads.m83.C1(this.owner);
            case 25: return yads.m83.B1(this.owner);
            case 26: return yads.m83.D1(this.owner);
            case 27: return yads.m83.E1(this.owner);
            case 28: return yads.m83.F1(this.owner);
            default: return yads.m83.H1(this.owner);
        }
    }
}
