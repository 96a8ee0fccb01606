package unnamed;

public final class AwaitContinuationImpl extends AbstractContinuation {
    public final DataSource job;

    public AwaitContinuationImpl(CoroutineContext2 coroutineContext2, DataSource dataSource) {
        super(1, coroutineContext2);
        this.job = dataSource;
    }

    /**
     * Cause order: the job's completion cause if present, then the cause of a CompletedExceptionally state,
     * otherwise the given source's cancellation exception.
     */
    @Override
    public final Throwable getContinuationCancellationCause(DataSource dataSource) {
        Throwable cause;
        Object state = this.job.currentState();
        return ((state instanceof CompletionState) && (cause = ((CompletionState) state).getRootCause()) != null) ? cause : state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : dataSource.getCancellationException();
    }

    @Override
    public final String nameString() {
        return "AwaitContinuation";
    }
}
