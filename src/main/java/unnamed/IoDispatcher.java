/*
 * Dispatcher that submits every runnable to the shared default scheduler tagged as blocking work.
 * A parallelism request at or above the scheduler's limit returns this dispatcher itself; smaller
 * requests use the base class's limited view.
 */
package unnamed;

public final class IoDispatcher extends TaskDispatcher {
    public static final IoDispatcher instance = new IoDispatcher();

    @Override
    public final void execute(Object context, Runnable runnable) {
        SharedScheduler defaultScheduler = DispatcherHolder.defaultScheduler;
        TaskTag blockingTag = SchedulerConstants.blockingTag;
        defaultScheduler.executor.submit(runnable, blockingTag, false);
    }

    @Override
    public final TaskDispatcher limitedParallelism(int parallelism) {
        CollectionPreconditions.checkParallelism(parallelism);
        return parallelism >= SchedulerConstants.parallelismLimit ? this : super.limitedParallelism(parallelism);
    }
}
