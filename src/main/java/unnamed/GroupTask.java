/*
 * Runs one of three actions on a shared TaskGroup, chosen by kind. These are: ending input,
 * bumping the counter and reprocessing pending bitmaps, or releasing the buffer and emptying the
 * queue.
 */
package unnamed;

public final class GroupTask implements FrameProcessingTask {

	public final int kind;
	public final TaskGroup owner;

	public GroupTask(TaskGroup group, int kind) {
		this.kind = kind;
		this.owner = group;
	}

	@Override
	public final void run() throws FrameData {
		switch (this.kind) {
			case 0:
				TaskGroup group = this.owner;
				// Release right away only when nothing is queued; otherwise mark it for later.
				if (!group.pendingBitmaps.isEmpty()) {
					group.inputEnded = true;
					return;
				}
				group.worker.release();
				Diagnostics.checkErrors();
				return;
			case 1:
				TaskGroup group2 = this.owner;
				// The counter is raised before processPending runs, so that call sees the new
				// value.
				group2.counter++;
				group2.processPending();
				return;
			default:
				// The pending queue is cleared even when no buffer is held.
				TextureHolder buffer = this.owner.buffer;
				if (buffer != null) {
					buffer.release();
				}
				this.owner.pendingBitmaps.clear();
				return;
		}
	}
}
