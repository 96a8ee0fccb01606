// Stand-in for Firebase Instance ID's step (kind 2) that drops a finished request from the deduplicator.
package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DeduplicatorCleanup implements Continuation {
    public final int kind;
    public final TokenRequestDeduplicator deduplicator;
    public final Pair key;

    public DeduplicatorCleanup(int kind, TokenRequestDeduplicator deduplicator, Pair key) {
        this.kind = kind;
        this.deduplicator = deduplicator;
        this.key = key;
    }

    @Override
    public Object then(Task task) {
        synchronized (this.deduplicator) {
            this.deduplicator.pendingRequests.remove(this.key);
        }
        return task;
    }
}
