/*
 * Adds nothing to BaseBehavior; the constructor only forwards the ProtoMessage.
 */
package unnamed;

public final class ViewStateBehavior extends BaseBehavior {

    public ViewStateBehavior(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
