/*
 * Queues one bitmap, with its image info and timestamp queue, onto a task group's pending list and
 * then has the group process what is pending. The timestamp queue must have a next entry before
 * anything is queued.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapQueueTask implements FrameProcessingTask {
    public final Bitmap bitmap;
    public final SizedImage info;
    public final TaskGroup owner;
    public final TimestampQueue timestamps;

    public BitmapQueueTask(TaskGroup taskHolder, Bitmap bitmap, SizedImage imageInfo, TimestampQueue timestamps) {
        this.owner = taskHolder;
        this.bitmap = bitmap;
        this.info = imageInfo;
        this.timestamps = timestamps;
    }

    @Override
    public final void run() throws FrameData {
        TaskGroup taskGroup = owner;
        taskGroup.getClass();
        TimestampQueue timestampQueue = this.timestamps;
        // The check runs before the bundle is built, so it sees the queue exactly as the caller
        // handed it over.
        Preconditions3.checkState("Bitmap queued but no timestamps provided.", timestampQueue.hasNext());
        taskGroup.pendingBitmaps.add(new ImageBundle(bitmap, this.info, timestampQueue));
        taskGroup.processPending();
        // The input-ended flag is cleared only after processPending returns, so that call still
        // sees the flag's earlier value.
        taskGroup.inputEnded = false;
    }
}
