package unnamed;

public final class AwaitContinuationImpl extends sv {
    public final DataSource job;

    public AwaitContinuationImpl(CoroutineContext2 coroutineContext2, DataSource dataSource) {
        super(1, coroutineContext2);
        this.job = dataSource;
    }

    /**
     * Cause order: the job's completion cause if present, then the a field of a p60 state,
     * otherwise the given source's cancellation exception.
     */
    @Override
    public final Throwable q(DataSource dataSource) {
        Throwable cause;
        Object state = this.job.y();
        return ((state instanceof CompletionState) && (cause = ((CompletionState) state).b()) != null) ? cause : state instanceof p60 ? ((p60) state).a : dataSource.getCancellationException();
    }

    @Override
    public final String y() {
        return "AwaitContinuation";
    }
}
