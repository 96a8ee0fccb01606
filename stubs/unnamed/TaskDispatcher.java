// Stand-in for kotlinx coroutines' CoroutineDispatcher (library insides merged into DispatchTask, IoDispatcher, EventLoopBase); plain.
package unnamed;

public abstract class TaskDispatcher {
    /** isDispatchNeeded: a dispatcher takes every task by default. */
    public boolean isFull() {
        return true;
    }

    /** Runs the task; subclasses hand it to their threads. */
    public void execute(Object context, Runnable block) {
        block.run();
    }

    public TaskDispatcher limitedParallelism(int parallelism) {
        return this;
    }
}
