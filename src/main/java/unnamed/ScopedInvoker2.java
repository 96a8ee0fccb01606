/*
 * Adapts a continuation callback to one of two static xq3 routines chosen by mode. Mode 0 reaches
 * b by falling out of the switch, and every other mode calls a. Both routines receive the owner,
 * the stored arg and the incoming object cast to en4.
 */
package unnamed;

public final class ScopedInvoker2 implements ContinuationContext {
    public final int mode;
    public final yads.xq3 owner;
    public final yads.za0 arg;

    public ScopedInvoker2(yads.xq3 owner, yads.za0 arg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default: {
                yads.za0 arg = this.arg;
                yads.en4 entry = (yads.en4) object;
                yads.xq3 owner = this.owner;
                return yads.xq3.a(owner, arg, entry);
            }
            case 0: 
        }
        yads.za0 arg = this.arg;
        yads.en4 entry = (yads.en4) object;
        yads.xq3 owner = this.owner;
        return yads.xq3.b(owner, arg, entry);
    }
}
