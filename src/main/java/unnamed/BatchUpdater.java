package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BatchUpdater {
	public final Provided[] items;
	public final AtomicBoolean released;

	// an empty instance is built once when the class loads
	static {
		new BatchUpdater(new Provided[0]);
	}

	/**
	 * Updates every item in array order. An empty array does nothing.
	 */
	public final void dispatchUpdate(long fps) {
		for (Provided provided : items) {
			provided.update(fps);
		}
	}

	public BatchUpdater(Provided[] provided) {
		// Starts as not released.
		released = new AtomicBoolean(false);
		this.items = provided;
	}
}
