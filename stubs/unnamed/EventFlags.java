// Stand-in for media3's FlagSet (library insides merged into HandlerCallback); plain: the flags set.
package unnamed;

import java.util.BitSet;

public final class EventFlags {
    public final BitSet flags;

    public EventFlags(BitSet flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }
}
