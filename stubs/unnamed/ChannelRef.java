// Stand-in for Firestore's IndexBackfiller scheduler halves (library insides merged into SyncConfig); plain.
package unnamed;

public class ChannelRef {
    public final Object handler;
    public final int kind;

    public ChannelRef(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }
}
