/*
 * Holds four values and a kind, and defers a call until invoke. Kind 0 casts the values for yv5.a,
 * and every other kind casts them for zq.a; invoke returns that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import yads.x36;
import yads.y05;
import yads.yv5;

public final class DeferredProvider implements Function0 {
    public final int kind;
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public DeferredProvider(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // The casts happen at invoke time, so a wrong argument type shows up as a
            // ClassCastException only when invoked.
            case 0:
                return yv5.a((yv5) this.first, (yads.t03) this.second, (x36) this.third, this.fourth);
            default:
                y05 schedule = (y05) this.fourth;
                return yads.zq.a((Context) this.first, (yads.m4) this.second, (yads.kq4) this.third, schedule);
        }
    }
}
