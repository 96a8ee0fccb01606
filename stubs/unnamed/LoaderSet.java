// Stand-in for media3 transformer's Composition as TransformerInternal hands it out (library insides merged into LoopingSampleConsumer); plain.
package unnamed;

import java.util.ArrayList;

public class LoaderSet {
    /** The sequences (LoaderEntry). */
    public final ArrayList<Object> entries = new ArrayList<>();
}
