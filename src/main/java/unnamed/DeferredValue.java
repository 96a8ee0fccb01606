/*
 * Returns a value from its source when invoked, calling jw2.a for kind 0 and jw2.b for every other
 * kind.
 */
package unnamed;

public final class DeferredValue implements ActivityState {
    public final int kind;
    public final yads.jw2 source;

    public DeferredValue(yads.jw2 j, int kind) {
        this.kind = kind;
        this.source = j;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> yads.jw2.a(source);
            default -> yads.jw2.b(source);
        };
    }
}
