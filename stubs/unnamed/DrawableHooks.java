// Stand-in for appcompat's AppCompatDrawableManager hooks (library insides merged into DrawableTintManager); plain: the served AppCompatDrawableManager applies its own.
package unnamed;

public final class DrawableHooks {
    public final int kind;

    public DrawableHooks(int kind) {
        this.kind = kind;
    }
}
