// Stand-in for androidx core's WindowInsetsCompat.BuilderImpl (library insides merged into InsetsAnimationUpdater); plain: holds the insets set per type.
package unnamed;

import java.util.HashMap;

public class InsetsBuilder {
    public final InsetsSet insets;
    public final HashMap<Integer, InsetsValue> typeInsets = new HashMap<>();

    public InsetsBuilder(InsetsSet insets) {
        this.insets = insets;
    }

    public void setInsets(int type, InsetsValue value) {
        typeInsets.put(type, value);
    }

    /** Types set here give their stored insets; any other mask reads the starting insets. */
    public InsetsSet build() {
        final InsetsSnapshot base = insets.snapshot;
        final HashMap<Integer, InsetsValue> stored = new HashMap<>(typeInsets);
        return new InsetsSet(new InsetsSnapshot() {
            @Override
            public InsetsValue getInsets(int typeMask) {
                InsetsValue value = stored.get(typeMask);
                return value != null ? value : base.getInsets(typeMask);
            }
        });
    }
}
