package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Holds the blocked-users sheet's state for its rows (kind 1): the screen, the adapter slot, the
 * list, the empty view and the list view; a row's unblock (ItemClickListener 2) reads them.
 */
public final class BlockedUsersAdapterListener {
    public final Activity activity;
    public final MultiTypeAdapter[] adapters;
    public final ArrayList list;
    public final View emptyView;
    public final RecyclerView recycler;
    public final int kind;

    public BlockedUsersAdapterListener(Activity activity, MultiTypeAdapter[] adapters, ArrayList list, View emptyView, RecyclerView recycler, int kind) {
        this.activity = activity;
        this.adapters = adapters;
        this.list = list;
        this.emptyView = emptyView;
        this.recycler = recycler;
        this.kind = kind;
    }
}
