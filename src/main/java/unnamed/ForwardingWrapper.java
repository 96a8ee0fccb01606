/*
 * Adds nothing to BaseBehavior; it only passes the target upward.
 */
package unnamed;

public final class ForwardingWrapper extends BaseBehavior {
    public ForwardingWrapper(ProtoMessage forwardingTarget) {
        super(forwardingTarget);
    }
}
