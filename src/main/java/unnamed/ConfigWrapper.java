/*
 * Wraps a ProtoMessage in a BaseBehavior, adding nothing to the superclass constructor.
 */
package unnamed;

public final class ConfigWrapper extends BaseBehavior {
    public ConfigWrapper(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
