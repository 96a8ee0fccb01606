// Stand-in for a kotlinx continuation base (library insides merged into DispatchTask kind 8, RestrictedContinuation); plain.
package unnamed;

public abstract class ContinuationBase {
    public void complete(Outcome outcome, Object value) {
    }
}
