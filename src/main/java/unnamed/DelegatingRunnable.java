/*
 * A single Runnable type that routes run() to one of 23 target calls, picked by kind. Each case
 * casts target to the type that case expects, so a mismatched kind and target fails with
 * ClassCastException only when run() executes. Every case makes one call and returns.
 */
package unnamed;

import yads.bs5;
import yads.dc5;
import yads.ec5;
import yads.h26;
import yads.ko5;
import yads.py5;
import yads.wq5;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelegatingRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final void run() {
        // The target is read once and cast per branch. The fields are final, so the same instance
        // always makes the same call.
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                bs5.a((bs5) obj);
                return;
            case 1:
                dc5.a((ec5) obj);
                return;
            case 2:
                yads.dv0.a((yads.dv0) obj);
                return;
            case 3:
                ((io.appmetrica.analytics.impl.e) obj).a();
                return;
            case 4:
                yads.iw2.a((yads.iw2) obj);
                return;
            case 5:
                ((yads.km) obj).b();
                return;
            case 6:
                ko5.b((ActivityState) obj);
                return;
            case 7:
                ((h26) obj).requestLayout();
                return;
            case 8:
                yads.lr0.a((yads.lr0) obj);
                return;
            case 9:
                yads.m84.a((yads.m84) obj);
                return;
            case 10:
                yads.mt1.a((yads.mt1) obj);
                return;
            case 11:
                yads.or3.a((yads.wa0) obj);
                return;
            case 12:
                yads.or3.a((yads.or3) obj);
                return;
            case 13:
                yads.p34.a((yads.r34) obj);
                return;
            case 14:
                py5.a((py5) obj);
                return;
            case 15:
                ((yads.rn0) obj).b();
                return;
            case 16:
                io.appmetrica.analytics.impl.t2.a((io.appmetrica.analytics.impl.t2) obj);
                return;
            case 17:
                yads.wb1.a((ValueHolder4) obj);
                return;
            case 18:
                wq5.a((wq5) obj);
                return;
            case 19:
                yads.ww1.a((yads.ww1) obj);
                return;
            case 20:
                yads.xf.a((AdCallbackTarget) obj);
                return;
            case 21:
                // Kind 21 expects the target to be an Object[] array rather than a single object.
                io.appmetrica.analytics.impl.y1.a((Object[]) obj);
                return;
            default:
                ((io.appmetrica.analytics.impl.y1) obj).e();
                return;
        }
    }
}
