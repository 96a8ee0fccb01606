package unnamed;

public final class CollapsedStateWrapper extends BaseBehavior {
    public CollapsedStateWrapper(BehaviorContext context) {
        super(context);
    }
}
