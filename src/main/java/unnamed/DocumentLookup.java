/*
 * Holds per-key document state and answers which update precondition applies to a key. getDocument
 * first checks knownKeys and the documents map. A key in knownKeys, or with no recorded state,
 * gets a precondition built from true. A key recorded as NONE is rejected, and any other recorded
 * state becomes the precondition itself. One five-thread executor is created for the whole class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class DocumentLookup {

    public static final ThreadPoolExecutor EXECUTOR;
    public final CommitPipeline persistence;
    public boolean enabled;
    public final HashMap documents = new HashMap();
    public final ArrayList pendingKeys = new ArrayList();
    public final HashSet knownKeys = new HashSet();
    public FirebaseFirestoreException lastError;

    static {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // Core and maximum size are both five with a one-second keep-alive; because core threads
        // may time out, every idle thread exits after one second.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 1, TimeUnit.SECONDS, queue);
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    public DocumentLookup(CommitPipeline persistence) {
        this.persistence = persistence;
    }

    public final PreconditionState getDocument(DocumentKey documentKey) throws FirebaseFirestoreException {
        DocumentState existingState = (DocumentState) this.documents.get(documentKey);
        // knownKeys is checked first, so a key in it never throws, even if documents maps it to
        // NONE.
        if (this.knownKeys.contains(documentKey) || existingState == null) {
            return PreconditionState.of(true);
        } else if (existingState.equals(DocumentState.NONE)) {
            // A key recorded as NONE cannot be updated, so it fails with INVALID_ARGUMENT.
            throw new FirebaseFirestoreException("Can't update a document that doesn't exist.", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        } else {
            // Wraps the recorded state with a null second argument.
            return new PreconditionState(existingState, null);
        }
    }
}
