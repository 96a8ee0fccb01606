/*
 * Creates a view component by delegating to one of two static methods, chosen by kind: 0 uses
 * yads.ww1.a, and any other value uses yads.ww1.b. The stored factory and all five arguments are
 * passed through unchanged.
 */
package unnamed;

import android.view.View;

public final class DispatchingFactory implements ViewComponentFactory {
    public final yads.ww1 factory;
    public final int kind;

    public DispatchingFactory(yads.ww1 factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final UnitSingleton create(yads.dv0 provider, yads.w52 args, View child, yads.jv0 event, yads.nn1 wrap) {
        switch (this.kind) {
            case 0:
                return yads.ww1.a(this.factory, provider, args, child, event, wrap);
            default:
                return yads.ww1.b(this.factory, provider, args, child, event, wrap);
        }
    }
}
