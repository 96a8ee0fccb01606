/*
 * Defers a call that needs a yads.a64 source and an Android Context until invoke runs. variant
 * picks which static a64 helper is called and in what argument order; the two-argument constructor
 * fixes it at 2.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundTask implements ActivityState {
    public final int variant;
    public final Context context;
    public final yads.a64 source;

    public ContextBoundTask(Context context, yads.a64 source) {
        this.variant = 2;
        this.context = context;
        this.source = source;
    }

    public ContextBoundTask(yads.a64 source, Context context, int variant) {
        this.variant = variant;
        this.source = source;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return yads.a64.a(this.source, this.context);
            case 1:
                return yads.a64.b(this.source, this.context);
            default:
                // Every variant other than 0 and 1, including 2, lands here, with the context
                // passed first.
                return yads.a64.a(this.context, this.source);
        }
    }
}
