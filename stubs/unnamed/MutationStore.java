// Stand-in for Firestore's MutationQueue (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MutationStore {
    public ByteStringValue streamToken;
    public final List batches = new ArrayList();
    public ByteStringValue writtenToken;
    public Object database;
    public Object userId;

    /** A batch read back from its stored bytes; this stand-in keeps only the id. */
    public MutationBatch decodeBatch(int batchId, byte[] bytes) {
        MutationBatch batch = new MutationBatch();
        batch.batchId = batchId;
        return batch;
    }

    public void removeBatch(MutationBatch batch) {
        batches.remove(batch);
    }

    /** The consistency check after a removal; nothing to check here. */
    public void commit() {
    }

    public List getAllBatches() {
        return new ArrayList(batches);
    }

    public void writeState() {
        writtenToken = streamToken;
    }
}
