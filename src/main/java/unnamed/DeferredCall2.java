/*
 * Holds three untyped arguments and a kind. On invoke it casts them to the types expected by one
 * of six static helpers and returns that helper's result.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import yads.jz4;

public final class DeferredCall2 implements ActivityState {

    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public DeferredCall2(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 4 each pick their own helper, and any other value, including negatives, falls
        // to the last one. Arguments of the wrong type throw ClassCastException.
        switch (this.kind) {
            case 0:
                return yads.hs3.b((Context) this.arg0, (yads.ux2) this.arg1, (yads.wa0) this.arg2);

            case 1:
                return yads.q52.a((ContinuationContext) this.arg0, (yads.q52) this.arg1, (yads.w52) this.arg2);

            case 2:
                return yads.ux2.a((Context) this.arg0, (jz4) this.arg1, (AdsDependency) this.arg2);

            case 3:
                return yads.ux3.a((yads.zi4) this.arg0, (yads.qt2) this.arg1, (yads.ux3) this.arg2);

            case 4:
                return yads.xh.a((yads.xe) this.arg0, (yads.xh) this.arg1, (String) this.arg2);

            default:
                return yads.ya4.a((yads.ya4) this.arg0, (yads.ke1) this.arg1, (List) this.arg2);
        }
    }

}
