/*
 * A BaseBehavior that adds nothing and passes its ProtoMessage parser straight to the parent.
 */
package unnamed;

public final class WrappedPayload extends BaseBehavior {

    public WrappedPayload(ProtoMessage frameParser) {
        super(frameParser);
    }
}
