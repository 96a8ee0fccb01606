// Stand-in for Firestore's core View (library insides merged into SwitchComparator kind 4); plain: its query and the change sort order.
package unnamed;

public class SyncView {
    public final QueryKey query;

    public SyncView(QueryKey query) {
        this.query = query;
    }

    /** Removals sort first, then additions, then modifications. */
    public static int changeTypeOrder(ViewChange change) {
        switch (change.type) {
            case REMOVED:
                return 0;
            case ADDED:
                return 1;
            default:
                return 2;
        }
    }
}
