/*
 * Exposes one of six mw2 methods as a Kotlin Function0, chosen by a selector fixed at construction
 * and called with the stored source.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import yads.mw2;

public final class SupplierDispatcher implements Function0 {
    public final mw2 source;
    public final int selector;

    public SupplierDispatcher(mw2 source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override // unnamed.Supplier
    public final Object invoke() {
        // Selectors 0 to 4 map to e, d, f, b and c; any other value falls through to a.
        switch (this.selector) {
            case 0:
                return mw2.e(this.source);
            case 1:
                return mw2.d(this.source);
            case 2:
                return mw2.f(this.source);
            case 3:
                return mw2.b(this.source);
            case 4:
                return mw2.c(this.source);
            default:
                return mw2.a(this.source);
        }
    }
}
