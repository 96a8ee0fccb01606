/*
 * Subclass of BaseBehavior that only hands its ProtoMessage context to the superclass constructor.
 */
package unnamed;

public final class CollapsedStateWrapper extends BaseBehavior {
    public CollapsedStateWrapper(ProtoMessage context) {
        super(context);
    }
}
