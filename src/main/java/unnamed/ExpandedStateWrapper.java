/*
 * Subclass of BaseBehavior that only hands its ProtoMessage context to the superclass constructor.
 */
package unnamed;

public final class ExpandedStateWrapper extends BaseBehavior {
    public ExpandedStateWrapper(ProtoMessage context) {
        super(context);
    }
}
