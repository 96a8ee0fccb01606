// Stand-in for androidx core's WindowInsetsCompat.Impl (library insides merged into MultiDispatchAdapter); plain: no insets of any type.
package unnamed;

public class InsetsSnapshot {
    public InsetsValue getInsets(int typeMask) {
        return InsetsValue.EMPTY;
    }
}
