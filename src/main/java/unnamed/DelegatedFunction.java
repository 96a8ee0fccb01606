/*
 * Packs one of three seven-argument calls into a one-argument Kotlin function. Each constructor
 * stores its arguments and fixes kind to 0, 1 or 2. invoke then casts the stored objects back to
 * the types that constructor took. It passes them, plus the incoming value, to the matching static
 * call and returns that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import yads.kg5;

public final class DelegatedFunction implements Function1 {
   public final int kind;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;
   public final Object arg5;
   public final Object arg6;
   public final Object arg7;
   public final Object arg4;

    public DelegatedFunction(ArrayList arg1, yads.xc1 arg2, yads.cd1 arg3, yads.w52 arg4, yads.o12 arg5, yads.je1 arg6, yads.dv0 arg7) {
        this.kind = 0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

   /**
    * The parameters are not in field order here: the stored fields are named by the position each
    * value takes in the kind 2 call, so arg6 and arg7 come before arg5.
    */
   public DelegatedFunction(yads.m41 arg1, yads.uv arg2, ViewGroup arg3, yads.u51 arg4, yads.d51 arg6, yads.jp1 arg7, yads.o12 arg5) {
      this.kind = 2;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.arg4 = arg4;
      this.arg6 = arg6;
      this.arg7 = arg7;
      this.arg5 = arg5;
   }

    public DelegatedFunction(TextView arg1, yads.s52 arg2, yads.s52 arg3, yads.s52 arg5, yads.s52 arg6, yads.pu1 arg7, yads.w52 arg4) {
        this.kind = 1;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg4 = arg4;
    }

    @Override
    public final Object invoke(Object value) {
        Object result;
        // Kind 0 and kind 1 have their own cases. Kind 2 falls to default, and so would any other
        // value, though the constructors only ever set 0, 1 or 2.
        switch (this.kind) {
            case 0:
                result = yads.cd1.a((ArrayList) this.arg1, (yads.xc1) this.arg2, (yads.cd1) this.arg3, (yads.w52) this.arg4, (yads.o12) this.arg5, (yads.je1) this.arg6, (yads.dv0) this.arg7, value);
                break;
            case 1:
                result = kg5.a((TextView) this.arg1, (yads.s52) this.arg2, (yads.s52) this.arg3, (yads.s52) this.arg5, (yads.s52) this.arg6, (yads.pu1) this.arg7, (yads.w52) this.arg4, value);
                break;
            default:
                result = yads.u51.a((yads.m41) this.arg1, (yads.uv) this.arg2, (ViewGroup) this.arg3, (yads.u51) this.arg4, (yads.d51) this.arg6, (yads.jp1) this.arg7, (yads.o12) this.arg5, value);
        }

        return result;
    }
}
