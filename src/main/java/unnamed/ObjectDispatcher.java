/*
 * One adapter that implements many callback interfaces and forwards each call to the stored
 * target. Every method casts target to the type it needs, so only methods matching the object
 * passed in may be called, and a mismatch throws ClassCastException. Methods that serve several
 * uses switch on kind, and their default branch takes every kind not listed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.view.Display;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.util.ArrayList;
import java.util.List;

import yads.fk5;
import yads.lx4;
import yads.nk4;
import yads.o06;
import yads.oq5;
import yads.ty5;
import yads.yy5;

public final class ObjectDispatcher implements lx4, yads.ht3, yads.yr4, yads.lh3, yads.j90, yads.sb4, yads.ic4, yads.ov, yads.vy, yads.r22, yads.kg1, yads.js, yads.ob3, yads.pr2, yads.qe2, FunctionWithThrowable, yads.ok4, yads.hj1, yads.dn0, ty5, yads.jg1 {
    /**
     * Picks the branch in the switching methods; methods without a switch ignore it.
     */
    public final int kind;
    /**
     * The object that every forwarded call goes to.
     */
    public final Object target;

    @Override
    public int a_4(Object obj) {
        return yads.mh3.a((yads.hc2) this.target, (yads.yg3) obj);
    }

    public void b(Display display) {
        ((yy5) this.target).a(display);
    }

    @Override
    public long a(long j) {
        return ((yads.wb2) this.target).a(j);
    }

    @Override
    public void b(Exception exc) {
        yads.n12.a((yads.n12) this.target, exc);
    }

    @Override
    public String a_5() {
        // Kind 0 goes to one static helper; any other kind goes to the other.
        switch (this.kind) {
            case 0:
                return yads.da3.a((yads.da3) this.target);
            default:
                return yads.jt3.a((yads.jt3) this.target);
        }
    }

    @Override
    public List a() {
        return yads.qq1.a((ArrayList) this.target);
    }

    @Override
    public yads.s22 a(yads.vn4 vn) {
        return oq5.a((yads.s22) this.target, vn);
    }

    @Override
    public void a_3() {
        // Kinds 1, 5, 7 and 12 each have their own handler, and all other kinds use the default
        // one.
        switch (this.kind) {
            case 1:
                yads.da3.a((yads.vt3) this.target);
                return;
            case 5:
                yads.mw2.b((yads.rp) this.target);
                return;
            case 7:
                yads.n13.a((yads.n13) this.target);
                return;
            case 12:
                yads.qd2.a((yads.v2) (yads.d3) this.target);
                return;
            default:
                yads.wa4.a((yads.wa4) this.target);
                return;
        }
    }

    @Override
    public void a(long j, long j2, long j3) {
        ((nk4) this.target).a(j, j2, j3);
    }

    @Override
    public void a(Drawable drawable) {
        yads.rr2.a((DrawableHolder) this.target, drawable);
    }

    public ObjectDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 16 applies the target to the argument; any other kind passes the target and the
        // argument, cast to LocationManager, to a static helper.
        switch (this.kind) {
            case 16:
                return ((yads.sc2) this.target).a((fk5) obj);
            default:
                return io.appmetrica.analytics.location.impl.u.a((io.appmetrica.analytics.location.impl.u) this.target, (LocationManager) obj);
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 14 and 19 to 23 have fixed handlers, and every other kind falls to the default,
        // which casts the argument to the same type as 19 to 23.
        switch (this.kind) {
            case 14:
                yads.rn0.a((yads.cf) this.target, (yads.ef) obj);
                return;
            case 19:
                ((yads.w32) this.target).a((yads.hf4) obj);
                return;
            case 20:
                yads.w32.a((yads.fq3) this.target, (yads.hf4) obj);
                return;
            case 21:
                yads.w32.a((yads.pf0) this.target, (yads.hf4) obj);
                return;
            case 22:
                yads.w32.a((yads.ms0) this.target, (yads.hf4) obj);
                return;
            case 23:
                yads.w32.a((o06) this.target, (yads.hf4) obj);
                return;
            default:
                yads.z32.a((yads.zi3) this.target, (yads.hf4) obj);
                return;
        }
    }
}
