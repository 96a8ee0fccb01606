// Stand-in for a kotlinx continuation base (library insides merged into DispatchTask kind 8, RestrictedContinuation); plain.
package unnamed;

public abstract class ContinuationBase {
    public CoroutineContext2 completion;

    public ContinuationBase() {
    }

    public ContinuationBase(CoroutineContext2 completion) {
        this.completion = completion;
    }

    public Object getContext() {
        return completion != null ? completion.getContext() : null;
    }

    public CoroutineContext2 getCompletion() {
        return completion;
    }

    public void complete(Outcome outcome, Object value) {
    }
}
