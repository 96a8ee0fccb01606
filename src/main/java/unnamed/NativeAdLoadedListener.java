package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Holds the saved-posts sheet's state for its rows (kind 2): the screen, the adapter slot, the
 * count badge, the list, the divider and the list view; a row's remove (ItemClickListener 24)
 * reads them.
 */
public final class NativeAdLoadedListener {
    public final Activity activity;
    public final MultiTypeAdapter[] adapters;
    public final TextView countView;
    public final ArrayList list;
    public final View divider;
    public final RecyclerView recycler;
    public final int kind;

    public NativeAdLoadedListener(Activity activity, MultiTypeAdapter[] adapters, TextView countView, ArrayList list, View divider, RecyclerView recycler, int kind) {
        this.activity = activity;
        this.adapters = adapters;
        this.countView = countView;
        this.list = list;
        this.divider = divider;
        this.recycler = recycler;
        this.kind = kind;
    }
}
