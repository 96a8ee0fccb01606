/*
 * Job-completion handler in which kind decides what happens to target. For every kind, invoke
 * casts its argument to Throwable, hands it to onCancelled and returns UnitSingleton.INSTANCE.
 * Kind 0 disposes target as a Disposable, and kind 1 passes the throwable to a
 * ContinuationContext. Kind 2 resumes an AbstractContinuation with the job's final state, and any
 * other kind resumes it with UnitSingleton.INSTANCE.
 */
package unnamed;

public final class ResumeHandler extends AbstractJobHandle {
    public final int kind;
    public final Object target;

    public ResumeHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                this.onCancelled((Throwable)o);
                return UnitSingleton.INSTANCE;
            }
            case 1: {
                this.onCancelled((Throwable)o);
                return UnitSingleton.INSTANCE;
            }
            case 2: {
                this.onCancelled((Throwable)o);
                return UnitSingleton.INSTANCE;
            }
            default: {
                this.onCancelled((Throwable)o);
                return UnitSingleton.INSTANCE;
            }
        }
    }

    @Override
    public final void onCancelled(final Throwable throwable) {
        switch (this.kind) {
            case 0: {
                ((Disposable)this.target).dispose();
                return;
            }
            case 1: {
                ((ContinuationContext)this.target).invoke(throwable);
                return;
            }
            case 2: {
                // Reads the job's state and ignores the throwable argument. A
                // CompletedExceptionally state resumes with a failure carrying its cause; any
                // other state resumes successfully with the state itself.
                final Object state = this.getJob().currentState();
                final AbstractContinuation abstractContinuation = (AbstractContinuation)this.target;
                if (state instanceof CompletedExceptionally) {
                    abstractContinuation.resumeWith(ArgumentChecker.createFailure(((CompletedExceptionally)state).cause));
                    return;
                }
                abstractContinuation.resumeWith(ArgumentChecker.success(state));
                return;
            }
            default: {
                final UnitSingleton instance = UnitSingleton.INSTANCE;
                ((AbstractContinuation)this.target).resumeWith(instance);
            }
        }
    }
}
