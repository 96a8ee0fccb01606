/*
 * Adapts a stored handler to a one-argument Kotlin function: invoke casts its argument to one of
 * three types picked by the type code and passes it, with the handler, to the matching static
 * overload.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActionDispatcher2 implements Function1 {
    public final int type;
    public final yads.kw2 handler;

    public ActionDispatcher2(yads.kw2 handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object src) {
        switch (type) {
            case 0:
                return yads.kw2.a(handler, (yads.mo2) src);
            case 1:
                return yads.kw2.a(handler, (yads.r9) src);
            // Any type code other than 0 or 1 lands here, so an argument of the wrong type fails
            // with a ClassCastException.
            default:
                return yads.kw2.a(handler, (yads.md2) src);
        }
    }
}
