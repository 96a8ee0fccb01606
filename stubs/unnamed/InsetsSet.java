// Stand-in for androidx core's WindowInsetsCompat as newer core versions than the served 1.3.2 have it (library insides merged into MultiDispatchAdapter); plain.
package unnamed;

public final class InsetsSet {
    public static final InsetsSet CONSUMED = new InsetsSet(new InsetsSnapshot());

    public final InsetsSnapshot snapshot;

    public InsetsSet(InsetsSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
