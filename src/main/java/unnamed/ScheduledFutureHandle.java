/*
 * A Disposable handle over one scheduled task, which toString names by its wrapped future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

// Implements Disposable by cancelling the underlying java.util.concurrent.Future
public final class ScheduledFutureHandle implements Disposable {
	public final ScheduledFuture future;

	public ScheduledFutureHandle(ScheduledFuture future) {
		this.future = future;
	}

	@Override
	public final void dispose() {
		// Passing false lets a run that has already started finish, and stops only runs that have
		// not begun.
		this.future.cancel(false);
	}

	@Override
	public final String toString() {
		return "DisposableFutureHandle[" + this.future + ']';
	}
}
