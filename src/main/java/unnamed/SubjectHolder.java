/*
 * Final BaseBehavior subclass that only passes a ProtoMessage peer to its superclass.
 */
package unnamed;

public final class SubjectHolder extends BaseBehavior {
    public SubjectHolder(ProtoMessage peer) {
        super(peer);
    }
}
