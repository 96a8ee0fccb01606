/*
 * A final BaseBehavior subclass that only passes a ProtoMessage to its parent constructor.
 */
package unnamed;

public final class MessageWrapper extends BaseBehavior {

    public MessageWrapper(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
