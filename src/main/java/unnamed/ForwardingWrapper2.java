/*
 * Final subclass of BaseBehavior that hands its message straight to the superclass constructor.
 */
package unnamed;

public final class ForwardingWrapper2
extends BaseBehavior {

    public ForwardingWrapper2(ProtoMessage message) {
        super(message);
    }
}
