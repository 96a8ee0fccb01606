/*
 * Holds four groups of view attributes, each created with its own defaults, plus an int and a map,
 * and can copy them onto a z90 or into a new ea0. a(z90) writes the fa0 layout group onto the
 * given params. clone() builds a fresh ea0 with constructor defaults and then overwrites it from
 * this one. Because clone() starts from defaults, any field it does not copy keeps the constructor
 * value in the copy rather than the source value.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ea0 {

    /**
     * Copied by clone() and left at 0 by the constructor.
     */
    public int a;
    

    /**
     * Layout group: the only group a(z90) reads.
     */
    public final fa0 d;

    public final ha0 b;

    public final ga0 c;

    public final ia0 e;

    /**
     * Starts empty and is never carried over by clone(), so every copy begins with its own new
     * empty map.
     */
    public HashMap f;

    /**
     * Defaults use -1 for most int fields, Integer.MIN_VALUE for fa0.M through fa0.S, NaN for
     * several floats and 0.5 for w and x. a(z90) passes them through unchanged, so a never-edited
     * layout group writes exactly these values.
     */
    public ea0() {

        ha0 sSet = new ha0();

        sSet.a = 0;
        sSet.b = 0;
        sSet.c = 1.0f;
        sSet.d = Float.NaN;

        this.b = sSet;

        ga0 sMotion = new ga0();
        sMotion.a = -1;
        sMotion.b = 0;
        sMotion.c = -1;
        sMotion.d = Float.NaN;
        sMotion.e = Float.NaN;
        sMotion.f = Float.NaN;
        sMotion.g = -1;
        sMotion.h = null;
        sMotion.i = -1;

        this.c = sMotion;


        // Fields b, c, i0, j0 and k0 are not set here, even though a(z90) reads b, c and k0.
        fa0 sLayout = new fa0();
        sLayout.a = false;
        sLayout.d = -1;
        sLayout.e = -1;
        sLayout.f = -1.0f;
        sLayout.g = true;
        sLayout.h = -1;
        sLayout.i = -1;
        sLayout.j = -1;
        sLayout.k = -1;
        sLayout.l = -1;
        sLayout.m = -1;
        sLayout.n = -1;
        sLayout.o = -1;
        sLayout.p = -1;
        sLayout.q = -1;
        sLayout.r = -1;
        sLayout.s = -1;
        sLayout.t = -1;
        sLayout.u = -1;
        sLayout.v = -1;
        sLayout.w = 0.5f;
        sLayout.x = 0.5f;
        sLayout.y = null;
        sLayout.z = -1;
        sLayout.A = 0;
        sLayout.B = 0.0f;
        sLayout.C = -1;
        sLayout.D = -1;
        sLayout.E = -1;
        sLayout.F = 0;
        sLayout.G = 0;
        sLayout.H = 0;
        sLayout.I = 0;
        sLayout.J = 0;
        sLayout.K = 0;
        sLayout.L = 0;
        sLayout.M = Integer.MIN_VALUE;
        sLayout.N = Integer.MIN_VALUE;
        sLayout.O = Integer.MIN_VALUE;
        sLayout.P = Integer.MIN_VALUE;
        sLayout.Q = Integer.MIN_VALUE;
        sLayout.R = Integer.MIN_VALUE;
        sLayout.S = Integer.MIN_VALUE;
        sLayout.T = -1.0f;
        sLayout.U = -1.0f;
        sLayout.V = 0;
        sLayout.W = 0;
        sLayout.X = 0;
        sLayout.Y = 0;
        sLayout.Z = 0;
        sLayout.a0 = 0;
        sLayout.b0 = 0;
        sLayout.c0 = 0;
        sLayout.d0 = 1.0f;
        sLayout.e0 = 1.0f;
        sLayout.f0 = -1;
        sLayout.g0 = 0;
        sLayout.h0 = -1;
        sLayout.l0 = false;
        sLayout.m0 = false;
        sLayout.n0 = true;
        sLayout.o0 = 0;

        this.d = sLayout;

        ia0 sTransform = new ia0();
        sTransform.a = 0.0f;
        sTransform.b = 0.0f;
        sTransform.c = 0.0f;
        sTransform.d = 1.0f;
        sTransform.e = 1.0f;
        sTransform.f = Float.NaN;
        sTransform.g = Float.NaN;
        sTransform.h = -1;
        sTransform.i = 0.0f;
        sTransform.j = 0.0f;
        sTransform.k = 0.0f;
        sTransform.l = false;
        sTransform.m = 0.0f;

        this.e = sTransform;

        this.f = new HashMap();
    }

    /**
     * Copies layout values field by field onto layoutParams, then calls its a() last, so that call
     * sees every value already written.
     */
    public final void a(z90 layoutParams) {

        fa0 sLayout = this.d;

        z90 zd = layoutParams;

        zd.e = sLayout.h;
        zd.f = sLayout.i;
        zd.g = sLayout.j;
        zd.h = sLayout.k;
        zd.i = sLayout.l;
        zd.j = sLayout.m;
        zd.k = sLayout.n;
        zd.l = sLayout.o;
        zd.m = sLayout.p;
        zd.n = sLayout.q;
        zd.o = sLayout.r;

        zd.s = sLayout.s;
        zd.t = sLayout.t;
        zd.u = sLayout.u;
        zd.v = sLayout.v;

        zd.leftMargin = sLayout.F;
        zd.rightMargin = sLayout.G;
        zd.topMargin = sLayout.H;
        zd.bottomMargin = sLayout.I;

        zd.A = sLayout.R;
        zd.B = sLayout.Q;

        zd.x = sLayout.N;
        zd.z = sLayout.P;

        zd.E = sLayout.w;
        zd.F = sLayout.x;

        zd.p = sLayout.z;
        zd.q = sLayout.A;
        zd.r = sLayout.B;

        zd.G = sLayout.y;

        zd.T = sLayout.C;
        zd.U = sLayout.D;

        zd.I = sLayout.T;
        zd.H = sLayout.U;

        zd.K = sLayout.W;
        zd.J = sLayout.V;

        zd.W = sLayout.l0;
        zd.X = sLayout.m0;

        zd.L = sLayout.X;
        zd.M = sLayout.Y;

        zd.P = sLayout.Z;
        zd.Q = sLayout.a0;

        zd.N = sLayout.b0;
        zd.O = sLayout.c0;

        zd.R = sLayout.d0;
        zd.S = sLayout.e0;

        zd.V = sLayout.E;
        zd.c = sLayout.f;

        zd.a = sLayout.d;
        zd.b = sLayout.e;

        zd.width = sLayout.b;
        zd.height = sLayout.c;

        // A null k0 leaves the params' existing Y untouched instead of clearing it.
        String str = sLayout.k0;
        if (str != null) {

            zd.Y = str;
        }

        zd.Z = sLayout.o0;

        // K and J also set the start and end margins, after the plain left and right margins
        // above.
        zd.setMarginStart(sLayout.K);
        zd.setMarginEnd(sLayout.J);
        zd.a();
    }

    /**
     * Returns a new ea0 that starts from defaults and is then filled from this one. The i0 array
     * is copied, but other object fields such as y, k0 and j0 are shared references.
     */
    @Override
    public final Object clone() {

        ea0 constraintSet = new ea0();

        fa0 sLayout = constraintSet.d;

        fa0 sNewLayout = this.d;


        sLayout.getClass();

        boolean flag = sNewLayout.a;
        sLayout.a = flag;
        sLayout.b = sNewLayout.b;
        sLayout.c = sNewLayout.c;
        sLayout.d = sNewLayout.d;
        sLayout.e = sNewLayout.e;
        sLayout.f = sNewLayout.f;
        sLayout.g = sNewLayout.g;
        sLayout.h = sNewLayout.h;
        sLayout.i = sNewLayout.i;
        sLayout.j = sNewLayout.j;
        sLayout.k = sNewLayout.k;
        sLayout.l = sNewLayout.l;
        sLayout.m = sNewLayout.m;
        sLayout.n = sNewLayout.n;
        sLayout.o = sNewLayout.o;
        sLayout.p = sNewLayout.p;
        sLayout.q = sNewLayout.q;
        sLayout.r = sNewLayout.r;
        sLayout.s = sNewLayout.s;
        sLayout.t = sNewLayout.t;
        sLayout.u = sNewLayout.u;
        sLayout.v = sNewLayout.v;
        sLayout.w = sNewLayout.w;
        sLayout.x = sNewLayout.x;
        sLayout.y = sNewLayout.y;
        sLayout.z = sNewLayout.z;
        sLayout.A = sNewLayout.A;
        sLayout.B = sNewLayout.B;
        sLayout.C = sNewLayout.C;
        sLayout.D = sNewLayout.D;
        sLayout.E = sNewLayout.E;
        sLayout.F = sNewLayout.F;
        sLayout.G = sNewLayout.G;
        sLayout.H = sNewLayout.H;
        sLayout.I = sNewLayout.I;
        sLayout.J = sNewLayout.J;
        sLayout.K = sNewLayout.K;
        sLayout.L = sNewLayout.L;
        sLayout.M = sNewLayout.M;
        sLayout.N = sNewLayout.N;
        sLayout.O = sNewLayout.O;
        sLayout.P = sNewLayout.P;
        sLayout.Q = sNewLayout.Q;
        sLayout.R = sNewLayout.R;
        sLayout.S = sNewLayout.S;
        sLayout.T = sNewLayout.T;
        sLayout.U = sNewLayout.U;
        sLayout.V = sNewLayout.V;
        sLayout.W = sNewLayout.W;
        sLayout.X = sNewLayout.X;
        sLayout.Y = sNewLayout.Y;
        sLayout.Z = sNewLayout.Z;
        sLayout.a0 = sNewLayout.a0;
        sLayout.b0 = sNewLayout.b0;
        sLayout.c0 = sNewLayout.c0;
        sLayout.d0 = sNewLayout.d0;
        sLayout.e0 = sNewLayout.e0;
        sLayout.f0 = sNewLayout.f0;
        sLayout.g0 = sNewLayout.g0;
        sLayout.h0 = sNewLayout.h0;
        sLayout.k0 = sNewLayout.k0;
        // i0 is copied only when j0 is null. E.g. with i0 = {4, 7} and j0 null, the copy gets its
        // own {4, 7}. If j0 is set, the copy's i0 is null and it holds the same j0 reference.
        int[] referencedIds = sNewLayout.i0;
        if (referencedIds != null && sNewLayout.j0 == null) {

            sLayout.i0 = Arrays.copyOf(referencedIds, referencedIds.length);

        } else {

            sLayout.i0 = null;
        }

        sLayout.j0 = sNewLayout.j0;
        sLayout.l0 = sNewLayout.l0;
        sLayout.m0 = sNewLayout.m0;
        sLayout.n0 = sNewLayout.n0;
        sLayout.o0 = sNewLayout.o0;

        ga0 sMotion = constraintSet.c;
        ga0 newSMotion = this.c;

        sMotion.getClass();

        // Only a, c, e and d are copied, so b, f, g, h and i keep the constructor defaults. E.g. a
        // source b of 5 becomes 0 in the copy.
        sMotion.a = newSMotion.a;

        sMotion.c = newSMotion.c;
        sMotion.e = newSMotion.e;
        sMotion.d = newSMotion.d;

        ha0 sSet = constraintSet.b;
        ha0 newSet = this.b;

        sSet.a = newSet.a;
        sSet.c = newSet.c;
        sSet.d = newSet.d;
        sSet.b = newSet.b;

        ia0 sTransform = constraintSet.e;
        ia0 sNTransform = this.e;

        sTransform.getClass();

        sTransform.a = sNTransform.a;
        sTransform.b = sNTransform.b;
        sTransform.c = sNTransform.c;
        sTransform.d = sNTransform.d;
        sTransform.e = sNTransform.e;
        sTransform.f = sNTransform.f;
        sTransform.g = sNTransform.g;
        sTransform.h = sNTransform.h;
        sTransform.i = sNTransform.i;
        sTransform.j = sNTransform.j;
        sTransform.k = sNTransform.k;
        sTransform.l = sNTransform.l;
        sTransform.m = sNTransform.m;
        // a is copied last, and the map f stays as the copy's new empty map.
        constraintSet.a = this.a;
        return constraintSet;
    }
}
