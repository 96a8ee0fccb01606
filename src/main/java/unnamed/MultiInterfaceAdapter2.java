/*
 * One class implements several interfaces, and kind picks which static helper each method calls.
 * Within each method, kinds that match no case fall to that method's default branch. For example,
 * kind 15 passed to a(Object) skips the Bundle-only case and casts the value to Long for is1.a.
 * onApplyWindowInsets ignores kind.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import yads.er5;
import yads.ih5;
import yads.ik5;

public final class MultiInterfaceAdapter2 implements er5, yads.nb3, yads.s62, yads.mx, WindowInsetsListener {
    public final int kind;

    public MultiInterfaceAdapter2(int i) {
        this.kind = i;
    }

    @Override
    public yads.nx a(Bundle bundle) {
        switch (this.kind) {
            // Only kinds 15, 26 and 27 have their own Bundle handlers; every other kind uses
            // ik5.a.
            case 15:
                return yads.hc2.a(bundle);
            case 26:
                return ih5.a(bundle);
            case 27:
                return yads.ii3.a(bundle);
            default:
                return ik5.a(bundle);
        }
    }

    @Override
    public boolean a(Object value) {
        // Each case casts value to the type its helper takes: Long, Double or String. A value of
        // another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return yads.f61.a((Long) value);
            case 1:
                return yads.f61.b((Long) value);
            case 2:
                return yads.f61.c((Long) value);
            case 3:
                return yads.f61.d((Long) value);
            case 5:
                return yads.fq1.a(((Double) value).doubleValue());
            case 6:
                return yads.fq1.a(((Long) value).longValue());
            case 7:
                return yads.fq1.b(((Long) value).longValue());
            case 9:
                return yads.g01.a((String) value);
            case 10:
                return yads.gn1.a(((Double) value).doubleValue());
            case 11:
                return yads.gn1.a(((Long) value).longValue());
            case 12:
                return yads.h91.a((String) value);
            case 13:
                return yads.h91.b((String) value);
            case 16:
                return yads.hv2.a((Long) value);
            case 19:
                return yads.i81.a(((Long) value).longValue());
            case 20:
                return yads.i81.b((Long) value);
            case 21:
                return yads.i81.c((Long) value);
            case 22:
                return yads.i81.d((Long) value);
            case 23:
                return yads.i81.e((Long) value);
            case 24:
                return yads.i81.f((Long) value);
            case 25:
                return yads.ih1.a((Double) value);
            // Kinds 4, 8, 14, 15, 17, 18 and 26 onward have no case here and use this Long branch.
            default:
                return yads.is1.a((Long) value);
        }
    }

    @Override
    public boolean a(List list) {
        switch (this.kind) {
            // Only kind 4 differs; all other kinds use fq1.a.
            case 4:
                return yads.f91.a(list);
            default:
                return yads.fq1.a(list);
        }
    }

    @Override
    public yads.n62[] b() {
        switch (this.kind) {
            // Only kind 14 differs; all other kinds use i0.a.
            case 14:
                return yads.hc.a();
            default:
                return yads.i0.a();
        }
    }

    @Override
    public InsetsSet onApplyWindowInsets(View view, InsetsSet insetsSet) {
        return yads.i2.a(view, insetsSet);
    }
}
