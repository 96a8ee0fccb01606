// Stand-in for Firestore's Precondition (library insides merged into DocumentLookup); plain: holds update time and existence.
package unnamed;

public final class PreconditionState {
    public final DocumentState updateTime;
    public final Boolean exists;

    public PreconditionState(DocumentState updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }

    public static PreconditionState of(boolean exists) {
        return new PreconditionState(null, exists);
    }
}
