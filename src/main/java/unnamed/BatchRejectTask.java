/*
 * Bundles a target object and an integer index. `kind` picks the callback that `invoke` runs,
 * while each other interface method casts `source` to one fixed type. `get` rejects a stored
 * mutation batch and returns the documents for its keys. `then` turns a finished token fetch into
 * a result unless the token version has moved on. `perform` hands the index to a side sheet.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.HashSet;

public final class BatchRejectTask implements ObjectConsumer, Continuation, androidx.core.view.accessibility.AccessibilityViewCommand, TaskFunction, yads.ob3 {

    /**
     * Read only by invoke: 0 and 1 pick the two timeline-listener callbacks, and any other value
     * picks the fallback call.
     */
    public final int kind;

    public final Object source;

    public final int index;

    public BatchRejectTask(Object obj, int i, int i2) {
        this.kind = i2;
        this.source = obj;
        this.index = i;
    }

    @Override
    public Object get() {
        LocalBatchStore batchStore = (LocalBatchStore) this.source;
        MutationStore store = batchStore.store;
        int i = this.index;
        QueryStatement query = ((DatabaseHolder) store.database).prepare("SELECT SUBSTR(mutations, 1, ?) FROM mutations WHERE uid = ? AND batch_id = ?");
        // The three placeholders are bound in order: a length limit, then the user id, then the
        // batch id.
        Object[] objArr = {1000000, (String) store.userId, i};
        query.setRows(objArr);
        MutationBatch batch;
        try (Cursor queryCursor = query.queryCursor()) {
            if (queryCursor.moveToFirst()) {
                batch = store.decodeBatch(i, queryCursor.getBlob(0));
            } else {
                batch = null;
            }
        }
        // Fails when no row matched, so removal, commit and tracker update run only for a batch
        // that was read.
        BottomSheetFactory.checkArgument(batch != null, "Attempt to reject nonexistent batch!");
        batchStore.store.removeBatch(batch);
        // The removal is committed before the index leaves ackTracker and before the affected
        // documents are recomputed.
        batchStore.store.commit();
        batchStore.ackTracker.remove(i);
        LocalDocuments loaderRegistry = batchStore.registry;
        HashSet keys = batch.keys();
        // The batch's keys pass through the registry's key filter before the update, and the
        // method returns the registry's lookup of the same keys.
        loaderRegistry.update(((KeyFilter) loaderRegistry.keyFilter).filter(keys));
        return batchStore.registry.lookup(batch.keys());
    }

    @Override
    public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        ((SideSheetBehavior) this.source).w(this.index);
        return true;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((TimelineListener) obj).onTimelineChanged(((TimelineSource) this.source).timeline, this.index);
                return;
            case 1:
                ((TimelineListener) obj).onMediaChanged((androidx.media3.common.MediaItem) this.source, this.index);
                return;
            default:
                yads.z32.a((yads.ui3) this.source, this.index, (yads.hf4) obj);
                return;
        }
    }

    @Override
    public Object then(Task task) {
        Task sdkForHeartBeat;
        AuthTokenProvider tokenProvider = (AuthTokenProvider) this.source;
        int i = this.index;
        // The version check and the choice of task happen under the provider's lock, so a
        // concurrent version change can't land between them.
        synchronized (tokenProvider) {
            // index holds the token version captured when the request began; if the provider's
            // version has changed, the result is dropped and a forced refresh is returned.
            if (i != tokenProvider.tokenVersion) {
                ListRetainer.log(1, "FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                sdkForHeartBeat = tokenProvider.forceRefresh();
            } else if (task.isSuccessful()) {
                // On success the token string is wrapped in a completed task; on failure the same
                // exception is passed on in a failed task.
                sdkForHeartBeat = Tasks.forResult(((TokenResult) task.getResult()).token);
            } else {
                sdkForHeartBeat = Tasks.forException(task.getException());
            }
        }
        return sdkForHeartBeat;
    }
}
