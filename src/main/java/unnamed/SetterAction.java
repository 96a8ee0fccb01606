/*
 * Deferred action in two kinds. Kind 0, from the four-argument constructor, writes value into a
 * PositionTracker as its discontinuity reason. Kind 1 passes value to a TimelineListener.
 */
package unnamed;

public final class SetterAction implements ObjectConsumer {

    public final int kind;
    public final int value;

    public SetterAction(int value) {
        this.kind = 1;
        this.value = value;
    }

    public SetterAction(ValueKey valueKey, int value, PositionInfo oldPosition, PositionInfo newPosition) {

        this.kind = 0;
        this.value = value;
    }

    @Override
    public final void invoke(Object object) {
        switch (this.kind) {
            case 0:
                PositionTracker tracker = (PositionTracker) object;
                int i = this.value;
                // seeking is only ever set here and never cleared, so after a value of 1 it stays
                // true through later reasons.
                if (i == 1) {
                    tracker.seeking = true;
                }
                tracker.discontinuityReason = i;
                break;
            default:
                ((TimelineListener) object).onStateChanged(this.value);
                break;
        }
    }
}
