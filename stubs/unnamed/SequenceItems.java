// Stand-in for media3 transformer's Composition as SequenceWindow holds it (library insides merged into LoopingSampleConsumer); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SequenceItems {
    /** The sequences (MediaItemHolder). */
    public final List<Object> items = new ArrayList<>();
}
