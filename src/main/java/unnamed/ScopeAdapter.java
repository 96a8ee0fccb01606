/*
 * A BaseBehavior whose only addition is a constructor passing the ProtoMessage to its parent.
 */
package unnamed;

public final class ScopeAdapter extends BaseBehavior {
    public ScopeAdapter(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
