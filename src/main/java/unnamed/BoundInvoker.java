/*
 * Captures up to five values and a kind code at construction, then, when invoke is called with one
 * argument, forwards the stored values plus that argument to one of sixteen static helpers chosen
 * by the kind. The five slots are typed Object and carry no fixed meaning: each branch casts them
 * to the types its helper expects. A given kind therefore works only if the constructor put
 * matching types into matching fields. Constructors that take a kind leave the slot layout to the
 * caller. The five-argument constructors without one fix the kind to 1, 3, 4, 8 or 12.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import yads.kg5;
import yads.qn5;

public final class BoundInvoker implements ContinuationContext {
    /**
     * Chooses the branch in invoke. Values 0 to 14 each have their own case, and any other value,
     * negative ones included, goes to the default branch.
     */
    public final int kind;
    /**
     * Slots are cast only inside invoke, so a wrong type shows up there as a ClassCastException,
     * not when the object is built; a null passes any cast.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * Parameter order differs from field order: the View goes to secondArg and the uv value to
     * thirdArg, so callers must follow the parameter names, not their positions.
     */
    public BoundInvoker(Object firstArg, View secondArg, yads.uv thirdArg, Object fourthArg, Object fifthArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
    }

    /**
     * The third parameter fills fourthArg, the fourth fills fifthArg and the fifth fills thirdArg.
     */
    public BoundInvoker(Object firstArg, Object secondArg, Object fourthArg, Object fifthArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
    }

    /**
     * The second to fourth parameters fill fourthArg, fifthArg and thirdArg, and the trailing w52
     * fills secondArg.
     */
    public BoundInvoker(Object firstArg, Object fourthArg, Object fifthArg, Object thirdArg, yads.w52 secondArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
    }

    /**
     * The w52 in third position fills secondArg, the fourth parameter fills fifthArg and the fifth
     * fills thirdArg.
     */
    public BoundInvoker(Object firstArg, Object fourthArg, yads.w52 secondArg, Object fifthArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Fixes kind to 1, whose branch reads the list from firstArg and needs an Integer argument.
     */
    public BoundInvoker(ArrayList firstArg, yads.cd1 fifthArg, yads.je1 fourthArg, yads.dv0 thirdArg, yads.w52 secondArg) {
        this.kind = 1;
        this.fifthArg = fifthArg;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixes kind to 4; the two s52 values land in firstArg and thirdArg, matching the order that
     * branch passes them on.
     */
    public BoundInvoker(yads.cd1 fifthArg, yads.je1 fourthArg, yads.s52 firstArg, yads.w52 secondArg, yads.s52 thirdArg) {
        this.kind = 4;
        this.fifthArg = fifthArg;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Fixes kind to 3, with the two xc1 values in firstArg and secondArg; that branch casts the
     * argument to Integer.
     */
    public BoundInvoker(yads.cd1 fifthArg, yads.je1 fourthArg, yads.uv thirdArg, yads.xc1 firstArg, yads.xc1 secondArg) {
        this.kind = 3;
        this.fifthArg = fifthArg;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixes kind to 8; that branch casts the argument to it2.
     */
    public BoundInvoker(yads.dc1 firstArg, yads.pb1 fourthArg, yads.uv thirdArg, yads.jb1 fifthArg, yads.w52 secondArg) {
        this.kind = 8;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixes kind to 12, the layout the second qr1 branch reads back.
     */
    public BoundInvoker(yads.qr1 firstArg, yads.wg1 fourthArg, yads.ah1 fifthArg, yads.w52 secondArg, yads.dv0 thirdArg) {
        this.kind = 12;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Every branch passes the argument last, cast where the helper needs a specific type. A
     * mismatched argument therefore fails only for the kinds that cast it.
     */
    @Override
    public Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                return yads.cd1.a((yads.xc1) this.firstArg, (yads.w52) this.secondArg, (yads.je1) this.fourthArg, (yads.cd1) this.fifthArg, (yads.uv) this.thirdArg, argument);
            }
            case 1: {
                return yads.cd1.a((yads.cd1) this.fifthArg, (ArrayList) this.firstArg, (yads.je1) this.fourthArg, (yads.dv0) this.thirdArg, (yads.w52) this.secondArg, (Integer) argument);
            }
            case 2: {
                // No fixed-kind constructor produces kind 2. Its ContinuationContext is read from
                // fourthArg, so it must be built through a constructor that takes a kind.
                return yads.cd1.a((List) this.firstArg, (ContinuationContext) this.fourthArg, (yads.w52) this.secondArg, (yads.cd1) this.fifthArg, (yads.uv) this.thirdArg, argument);
            }
            case 3: {
                return yads.cd1.a((yads.cd1) this.fifthArg, (yads.je1) this.fourthArg, (yads.uv) this.thirdArg, (yads.xc1) this.firstArg, (yads.xc1) this.secondArg, (Integer) argument);
            }
            case 4: {
                return yads.cd1.a((yads.cd1) this.fifthArg, (yads.je1) this.fourthArg, (yads.s52) this.firstArg, (yads.w52) this.secondArg, (yads.s52) this.thirdArg, argument);
            }
            case 5: {
                return kg5.a((TextView) this.firstArg, (yads.s52) this.fourthArg, (yads.s52) this.fifthArg, (yads.s52) this.thirdArg, (yads.w52) this.secondArg, (JSONObject) argument);
            }
            case 6: {
                return yads.m21.a((yads.m21) this.firstArg, (View) this.secondArg, (yads.uv) this.thirdArg, (Drawable) this.fourthArg, (List) this.fifthArg, argument);
            }
            case 7: {
                // Kinds 7 and 8 both call pb1.a but with different slot layouts. Kind 7 reads pb1
                // from firstArg and dc1 from secondArg, while kind 8 reads dc1 from firstArg and
                // pb1 from fourthArg, as its fixed constructor stores them.
                return yads.pb1.a((yads.pb1) this.firstArg, (yads.dc1) this.secondArg, (yads.uv) this.thirdArg, (yads.jb1) this.fourthArg, (yads.o12) this.fifthArg, (Uri) argument);
            }
            case 8: {
                return yads.pb1.a((yads.dc1) this.firstArg, (yads.pb1) this.fourthArg, (yads.uv) this.thirdArg, (yads.jb1) this.fifthArg, (yads.w52) this.secondArg, (yads.it2) argument);
            }
            case 9: {
                return qn5.a((ValueHolder4) this.firstArg, (yads.dv0) this.secondArg, (String) this.fourthArg, (qn5) this.fifthArg, (yads.uv) this.thirdArg, argument);
            }
            case 10: {
                return yads.qq1.a((yads.qq1) this.firstArg, (yads.wq1) this.fourthArg, (yads.w52) this.secondArg, (yads.iq1) this.fifthArg, (yads.uv) this.thirdArg, argument);
            }
            case 11: {
                // Kind 11 expects DisplayMetrics in thirdArg and a List argument, unlike kind 12,
                // which leaves the argument uncast.
                return yads.qr1.a((yads.qr1) this.firstArg, (yads.wg1) this.fourthArg, (yads.fl1) this.fifthArg, (DisplayMetrics) this.thirdArg, (yads.w52) this.secondArg, (List) argument);
            }
            case 12: {
                return yads.qr1.a((yads.qr1) this.firstArg, (yads.wg1) this.fourthArg, (yads.ah1) this.fifthArg, (yads.w52) this.secondArg, (yads.dv0) this.thirdArg, argument);
            }
            case 13: {
                return yads.u1.a((Context) this.firstArg, (yads.m4) this.secondArg, (yads.kq4) this.fourthArg, (yads.us4) this.fifthArg, (yads.mx3) this.thirdArg, (yads.e72) argument);
            }
            case 14: {
                return yads.v21.a((yads.v21) this.firstArg, (View) this.fourthArg, (yads.dv0) this.fifthArg, (yads.p21) this.thirdArg, (yads.w52) this.secondArg, (yads.pw1) argument);
            }
            default: {
                // Reached by kind 15 and every other value outside 0 to 14.
                return yads.xa1.a((yads.xa1) this.firstArg, (yads.ab1) this.fourthArg, (yads.w52) this.secondArg, (yads.s52) this.fifthArg, (yads.s52) this.thirdArg, argument);
            }
        }
    }
}
