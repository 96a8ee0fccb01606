// Stand-in for WorkManager's ConstraintController (library insides merged into NetworkMeteredController); plain.
package unnamed;

public abstract class ControllerBase {
    public final ConstraintStateTracker tracker;

    public ControllerBase(ConstraintStateTracker tracker) {
        this.tracker = tracker;
    }

    /** Whether the work has this controller's constraint. */
    public abstract boolean matchesCondition(WorkSpec workSpec);

    /** Whether the tracked state leaves the constraint unmet. */
    public abstract boolean isInvalid(Object state);
}
