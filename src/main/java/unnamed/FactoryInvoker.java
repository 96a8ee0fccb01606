/*
 * A deferred computation as a Kotlin Function0. The constructor stores a target object and a mode.
 * invoke then picks one static function by that mode, passes it the target, and returns whatever
 * that function produces.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.app.Application;

import yads.vg5;
import yads.w86;

public final class FactoryInvoker implements Function0 {
    public final int mode;
    public final Object target;

    public FactoryInvoker(Object invoker, int mode) {
        this.mode = mode;
        this.target = invoker;
    }

    @Override
    public final Object invoke() {
        // Each mode expects a specific target type, and a mismatched target fails with
        // ClassCastException. Mode 10 needs an Application. Any mode outside 0 to 12, including
        // negatives, falls through to the last branch.
        switch (mode) {
            case 0:
                return vg5.a((vg5) target);
            case 1:
                return yads.vt4.a((yads.h3) target);
            case 2:
                return yads.vt4.a((yads.jk4) target);
            case 3:
                return w86.a((w86) target);
            case 4:
                return yads.w90.a((yads.w90) target);
            case 5:
                return yads.wb.a((yads.wb) target);
            case 6:
                return yads.wb1.a((yads.qb1) target);
            case 7:
                return yads.wb1.a((yads.wb1) target);
            case 8:
                return yads.wo2.a((yads.xt0) target);
            case 9:
                return yads.xu0.a((yads.xu0) target);
            case 10:
                return yads.y1.a((Application) target);
            case 11:
                return yads.yd4.a((yads.yd4) target);
            case 12:
                return yads.zg0.a((yads.zg0) target);
            default:
                return yads.zq.a((yads.zq) target);
        }
    }
}
