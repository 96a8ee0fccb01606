// Stand-in for Firestore's MutationQueue (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MutationStore {
    public ByteStringValue streamToken;
    public final List batches = new ArrayList();
    public ByteStringValue writtenToken;

    public List getAllBatches() {
        return new ArrayList(batches);
    }

    public void writeState() {
        writtenToken = streamToken;
    }
}
