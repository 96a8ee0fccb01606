// Stand-in for media3 transformer's EditedMediaItemSequence (library insides merged into LoopingSampleConsumer); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LoaderEntry {
    /** The edited media items of the sequence. */
    public final List<Object> samples = new ArrayList<>();
}
