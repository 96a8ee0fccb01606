/*
 * Snaps a RecyclerView to its nearest existing view once scrolling stops, but only if the list
 * moved since the last snap. onScrolled raises a flag and the next idle state change consumes it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapScrollListener extends fy2 {
    public final SnapHelperHolder snapHelper;
    public boolean pendingSnap;

    public SnapScrollListener(SnapHelperHolder snapHelper) {
        this.snapHelper = snapHelper;
        this.pendingSnap = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingSnap) {
            // Clearing the flag before snapping means each idle event triggers at most one snap.
            pendingSnap = false;
            snapHelper.snapToTargetExistingView();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Zero deltas, which RecyclerView reports after layout passes, do not request a snap.
        if (dx != 0 || dy != 0) {
            pendingSnap = true;
        }
    }
}
