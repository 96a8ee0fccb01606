/*
 * Continuation for the suspending ModerationOutcome.evaluate: the L$ fields hold its locals across
 * suspension and label records where it continues.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SuspendingContinuation extends Continuation2 {
    public ModerationRequest L$0;
    public ModerationOutcome L$1;
    public LinkedHashMap L$2;
    public String L$3;
    public Object result;
    public int label;
    public final ModerationOutcome owner;

    public SuspendingContinuation(ModerationOutcome outcome, Continuation completion) {
        super(completion);
        owner = outcome;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value, sets label's sign bit, then re-enters evaluate with this
        // continuation and a null map.
        this.label |= Integer.MIN_VALUE;
        return ModerationOutcome.evaluate(this.owner, (LinkedHashMap) null, this);
    }
}
