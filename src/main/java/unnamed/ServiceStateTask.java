package unnamed;

public final class ServiceStateTask implements Runnable {
    public final int action;
    public final y22 owner;

    public ServiceStateTask(y22 channel, int i) {
        this.action = i;
        this.owner = channel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each action code runs one step on owner. Case 1 does nothing once K is set or B is null.
        // Case 4 sets L before calling V, so V runs at most once while L stays true.
        switch (this.action) {
            case 0:
                this.owner.X(true);
                return;
            case 1: {
                y22 target = this.owner;
                if (target.K.get() || target.B == null) {
                    return;
                }
                target.X(false);
                y22.U(target);
                return;
            }
            case 2: {
                this.owner.Y();
                if (this.owner.C != null) {
                    this.owner.C.getClass();
                }
                q22 helper = this.owner.B;
                if (helper != null) {
                    ((bz1) helper.p.e).q();
                    return;
                }
                return;
            }
            case 3: {
                y22 target = this.owner;
                // The shutdown message is logged before the state changes.
                target.S.n(2, "Entering SHUTDOWN state");
                target.v.c(e90.SHUTDOWN);
                return;
            }
            case 4: {
                y22 target = this.owner;
                if (target.L) {
                    return;
                }
                target.L = true;
                y22.V(target);
                return;
            }
            default: {
                y22 target = this.owner;
                if (target.B != null) {
                    y22.U(target);
                    return;
                }
                return;
            }
        }
    }
}
