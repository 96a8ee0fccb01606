/*
 * A Runnable that, when run, casts the owner's callback to ValueCallback and passes it the stored
 * value and TaskResult. Both kinds take the same path.
 */
package unnamed;

public final class ResultPoster implements Runnable {

	public final int kind;
	public final TaskOwner owner;
	public final Object value;
	public final TaskResult result;


	public ResultPoster(TaskOwner task, Object value, TaskResult result, int kind) {
		this.kind = kind;
		this.owner = task;
		this.value = value;
		this.result = result;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				((ValueCallback) this.owner.callback).deliver(this.value, this.result);
				return;
			default:
				((ValueCallback) this.owner.callback).deliver(this.value, this.result);
				return;
		}
	}
}
