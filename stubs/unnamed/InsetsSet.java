// Stand-in for androidx core's WindowInsetsCompat as newer core versions than the served 1.3.2 have it (library insides merged into MultiDispatchAdapter); plain.
package unnamed;

public final class InsetsSet {
    public static final InsetsSet CONSUMED = new InsetsSet(new InsetsSnapshot());

    public final InsetsSnapshot snapshot;

    public InsetsSet(InsetsSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /** Each side shrinks by the given amount, never below 0. */
    public static InsetsValue inset(InsetsValue insets, int left, int top, int right, int bottom) {
        return InsetsValue.of(Math.max(0, insets.bounds - left), Math.max(0, insets.top - top),
                Math.max(0, insets.right - right), Math.max(0, insets.bottom - bottom));
    }
}
