// Stand-in for a library refresh flag holder (library insides merged into TaskRunnable2 case 16); plain.
package unnamed;

public class RefreshTarget {
    public boolean pendingRefresh;
}
