/*
 * Adds nothing to BaseBehavior; the message goes straight to the superclass constructor.
 */
package unnamed;

public final class DelegatingHolder extends BaseBehavior {
    public DelegatingHolder(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
