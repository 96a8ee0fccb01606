/*
 * Binds one dv0 value and a kind, then on invoke passes it with the argument to dv0.a. Kind 0
 * casts the argument to jv0, and any other kind casts it to ke1.
 */
package unnamed;

public final class ScopedInvoker implements ContinuationContext {
    public final int kind;
    public final yads.dv0 source;

    public ScopedInvoker(yads.dv0 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                return yads.dv0.a(this.source, ((yads.jv0) argument));
            }
            default: {
                return yads.dv0.a(this.source, ((yads.ke1) argument));
            }
        }
    }
}
