/*
 * BaseBehavior subclass that only hands its ProtoMessage to the superclass constructor.
 */
package unnamed;

public final class ScopeWrapper extends BaseBehavior {
    public ScopeWrapper(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
