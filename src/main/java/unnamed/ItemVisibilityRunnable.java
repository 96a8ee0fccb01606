/*
 * Runnable that changes a RecyclerView holder's item view size and visibility. The mode is fixed
 * at construction, so one instance always performs the same change each time it runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// Mode 0 collapses the item view; any other mode shows it again with a 5dp margin.
public final class ItemVisibilityRunnable implements Runnable {
    public final int mode;
    public final NativeAdViewHolder owner;

    public ItemVisibilityRunnable(NativeAdViewHolder adHolder, int i) {
        this.mode = i;
        this.owner = adHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Besides hiding the view, this zeroes width, height and margins so the row takes
                // no space in the list.
                RecyclerView.ViewHolder holder = this.owner;
                holder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Only RecyclerView.LayoutParams carries margins here, so plain params get only
                // their size reset. setLayoutParams is called again so the change requests a new
                // layout. With null params, only the visibility changes.
                if (layoutParams instanceof androidx.recyclerview.widget.RecyclerView.LayoutParams) {
                    androidx.recyclerview.widget.RecyclerView.LayoutParams marginParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) layoutParams;
                    marginParams.width = 0;
                    marginParams.height = 0;
                    marginParams.setMargins(0, 0, 0, 0);
                    holder.itemView.setLayoutParams(marginParams);
                    return;
                }
                if (layoutParams != null) {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                    return;
                }
                return;
            }
            default: {
                RecyclerView.ViewHolder holder = this.owner;
                holder.itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Converts 5dp to pixels using the screen density, truncating the result. For
                // example, density 2.75 gives 13.75, which becomes 13 pixels.
                int i = (int) (holder.itemView.getContext().getResources().getDisplayMetrics().density * 5.0f);
                if (layoutParams instanceof androidx.recyclerview.widget.RecyclerView.LayoutParams) {
                    androidx.recyclerview.widget.RecyclerView.LayoutParams marginParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) layoutParams;
                    marginParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    marginParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    marginParams.setMargins(i, i, i, i);
                    holder.itemView.setLayoutParams(marginParams);
                    return;
                }
                // Params without margins get only their size restored, so the 5dp margin applies
                // only to RecyclerView.LayoutParams.
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setLayoutParams(layoutParams);
                    return;
                }
                return;
            }
        }
    }
}
