// Stand-in for a set-of-flags builder from the merged library code (CompositeCallback kind 18, ValueHolder3, SessionHolder, HandlerCallback); plain: records the flags set.
package unnamed;

import java.util.BitSet;

public class FieldMeta {
    public final int size;
    public final BitSet flags = new BitSet();

    public FieldMeta(int size) {
        this.size = size;
    }

    /** The flags set so far. */
    public EventFlags build() {
        return new EventFlags((BitSet) flags.clone());
    }

    public FieldMeta set(int flag) {
        flags.set(flag);
        return this;
    }
}
