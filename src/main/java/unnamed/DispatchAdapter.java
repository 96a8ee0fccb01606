/*
 * Implements many single-method interfaces in one class and picks each call's behavior from the
 * kind fixed at construction. Methods that switch on kind route each listed kind to its own static
 * helper, and their default branch takes every unlisted kind. The remaining methods ignore kind
 * and always delegate to one helper. A caller must pass a kind that matches how it uses the
 * object, or the casts inside a branch throw.
 */
package unnamed;

import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.util.List;

import yads.er5;
import yads.se5;
import yads.tl5;
import yads.ue5;

public final class DispatchAdapter implements yads.nb3, er5, FunctionWithThrowable, yads.mx, yads.rq2, yads.s62, se5, io.appmetrica.analytics.impl.u6, yads.ob3 {
    /**
     * This value is set once in the constructor and read by every switch below.
     */
    public final int kind;

    @Override
    public int a() {
        return ue5.h();
    }

    @Override
    public yads.nx a(Bundle bl) {
        switch (kind) {
            case 6:
                return tl5.a(bl);
            default:
                return yads.ui3.a(bl);
        }
    }

    @Override
    public boolean a(int i, int i1, int i2, int i3, int i4) {
        return yads.tq2.b(i, i1, i2, i3, i4);
    }

    /**
     * The argument must be boxed as the type its branch casts to: Double for kinds 1, 18, 21 and
     * 28, and Long for all others. A mismatch throws ClassCastException.
     */
    @Override
    public boolean a(Object object) {
        switch (kind) {
            case 1:
                return yads.ti1.a(((Double) object).doubleValue());
            case 2:
                return yads.ti1.a(((Long) object).longValue());
            case 3:
                return yads.ti1.b(((Long) object).longValue());
            case 8:
                return yads.tw1.a((Long) object);
            case 9:
                return yads.tw1.b((Long) object);
            case 10:
                return yads.tw1.c((Long) object);
            case 12:
                return yads.u41.a(((Long) object).longValue());
            case 13:
                return yads.u41.b(((Long) object).longValue());
            case 18:
                return yads.us1.a((Double) object);
            case 21:
                return yads.vq1.a(((Double) object).doubleValue());
            case 22:
                return yads.vq1.a(((Long) object).longValue());
            case 24:
                return yads.vq1.b(((Long) object).longValue());
            case 25:
                return yads.vq1.c(((Long) object).longValue());
            case 28:
                return yads.w51.a(((Double) object).doubleValue());
            default:
                return yads.w51.a(((Long) object).longValue());
        }
    }

    @Override
    public boolean a(Throwable throwable) {
        return io.appmetrica.analytics.impl.v2.a(throwable);
    }

    /**
     * Kinds 0, 11 and 23 have their own list checks, and every other kind falls to the second vq1
     * helper.
     */
    @Override
    public boolean a(List list) {
        switch (kind) {
            case 0:
                return yads.ti1.a(list);
            case 11:
                return yads.u31.a(list);
            case 23:
                return yads.vq1.a(list);
            default:
                return yads.vq1.b(list);
        }
    }

    public DispatchAdapter(int n) {
        this.kind = n;
    }

    /**
     * Kind 4 expects a Display, and any other kind treats the argument as a WindowManager.
     */
    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 4:
                return io.appmetrica.analytics.impl.tj.a((Display) object);
            default:
                return io.appmetrica.analytics.impl.tj.a((WindowManager) object);
        }
    }

    /**
     * Kinds 14 and 17 have their own array source, and all others use us3.
     */
    @Override
    public yads.n62[] b() {
        switch (kind) {
            case 14:
                return yads.ue.a();
            case 17:
                return yads.ul4.a();
            default:
                return yads.us3.a();
        }
    }

    /**
     * This method ignores kind and requires the argument to be an hf4.
     */
    @Override
    public void invoke(Object object) {
        ((yads.hf4) object).onRenderedFirstFrame();
    }
}
