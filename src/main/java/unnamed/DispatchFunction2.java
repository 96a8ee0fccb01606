/*
 * Packs six captured objects and a case number into one function object. invoke casts the captured
 * values to the types the chosen case needs and hands them, with the incoming argument last, to
 * one static method. The class serves ten different targets, so a wrong case number or argument
 * order at construction surfaces only as a ClassCastException when invoke runs.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

import yads.b85;
import yads.u45;

public final class DispatchFunction2 implements ContinuationContext {
    public final int field;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    /**
     * Argument order fixes the slots: obj through obj6 become arg0 through arg5, and i becomes the
     * case number; nothing is checked at this point.
     */
    public DispatchFunction2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.field = i;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
        this.arg4 = obj5;
        this.arg5 = obj6;
    }

    @Override
    public final Object invoke(Object o) {
        // Each case casts the fields to its target's parameter types. The incoming o is cast where
        // the target needs a specific type and passed as plain Object otherwise, as in cases 1, 3,
        // 4, 5, 6 and 8.
        switch (this.field) {
            case 0: {
                yads.sd3 arg5Value = (yads.sd3) this.arg5;
                // In case 0, o must be a yads.np3.
                yads.np3 input = (yads.np3) o;
                return com.monetization.ads.mediation.banner.c.a((yads.pp) this.arg0, (yads.sp) this.arg1, (yads.n8) this.arg2,
                        (com.monetization.ads.mediation.banner.c) this.arg3, (yads.ul3) this.arg4, arg5Value, input);
            }
            case 1: {
                List arg4Value = (List) this.arg4;
                List arg5Value = (List) this.arg5;
                return yads.m21.a((yads.m21) this.arg0, (View) this.arg1, (yads.uv) this.arg2, (Drawable) this.arg3, arg4Value, arg5Value, o);
            }
            case 2: {
                DisplayMetrics arg5Value = (DisplayMetrics) this.arg5;
                // In case 2, o must be a yads.wn1, and arg5 supplies the DisplayMetrics.
                yads.wn1 input = (yads.wn1) o;
                return yads.no1.a((yads.to1) this.arg0, (yads.s52) this.arg1, (yads.s52) this.arg2, (b85) this.arg3, (yads.w52) this.arg4, arg5Value, input);
            }
            case 3: {
                yads.w52 arg4Value = (yads.w52) this.arg4;
                yads.o12 arg5Value = (yads.o12) this.arg5;
                return yads.pb1.a((yads.dc1) this.arg0, (yads.pb1) this.arg1, (yads.uv) this.arg2, (yads.jb1) this.arg3, arg4Value, arg5Value, o);
            }
            case 4: {
                SparseArray arg4Value = (SparseArray) this.arg4;
                yads.ki1 arg5Value = (yads.ki1) this.arg5;
                return yads.qi1.a((yads.qi1) this.arg0, (yads.jj1) this.arg1, (yads.ii1) this.arg2, (yads.w52) this.arg3, arg4Value, arg5Value, o);
            }
            case 5: {
                DisplayMetrics arg4Value = (DisplayMetrics) this.arg4;
                yads.lr1 arg5Value = (yads.lr1) this.arg5;
                return yads.qr1.a((yads.qr1) this.arg0, (yads.wg1) this.arg1, (yads.en1) this.arg2, (yads.w52) this.arg3, arg4Value, arg5Value, o);
            }
            case 6: {
                yads.s52 arg4Value = (yads.s52) this.arg4;
                yads.p21 arg5Value = (yads.p21) this.arg5;
                return yads.tv0.a((yads.tv0) this.arg0, (View) this.arg1, (yads.s52) this.arg2, (yads.w52) this.arg3, arg4Value, arg5Value, o);
            }
            case 7: {
                // Unboxing requires o to be a non-null Boolean; otherwise a NullPointerException
                // or ClassCastException is raised before the target runs.
                boolean booleanValue = (Boolean) o;
                return u45.a((u45) this.arg0, (yads.dv0) this.arg1, (yads.w52) this.arg2, (View) this.arg3, (yads.jv0) this.arg4, (yads.nn1) this.arg5,
                        booleanValue);
            }
            case 8: {
                yads.w52 arg4Value = (yads.w52) this.arg4;
                yads.w52 arg5Value = (yads.w52) this.arg5;
                return yads.u51.a((yads.u51) this.arg0, (View) this.arg1, (yads.d51) this.arg2, (yads.p21) this.arg3, arg4Value, arg5Value, o);
            }
            // Any case number above 8, and any negative one, falls here, where o must be a Uri.
            default: {
                yads.o12 arg5Value = (yads.o12) this.arg5;
                Uri uri = (Uri) o;
                return yads.xa1.a((yads.xa1) this.arg0, (yads.ab1) this.arg1, (yads.dv0) this.arg2, (yads.w52) this.arg3, (yads.ua1) this.arg4, arg5Value, uri);
            }
        }
    }
}
