/*
 * A BaseBehavior subclass that adds nothing; it passes its ProtoMessage straight to the parent
 * constructor.
 */
package unnamed;

public final class WrappingFactory extends BaseBehavior {
    public WrappingFactory(ProtoMessage message) {
        super(message);
    }
}
