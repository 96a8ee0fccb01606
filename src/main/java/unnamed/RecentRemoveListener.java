package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.search.SearchActivity;

/** The remove button of one recent search: the query leaves the saved list and the list is shown again. */
public final class RecentRemoveListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final String query;
    public final int position;

    public RecentRemoveListener(MultiTypeAdapter adapter, String query, int position) {
        this.adapter = adapter;
        this.query = query;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CompositeCallback wrapper = (CompositeCallback) adapter.owner;
        if (wrapper == null) return;
        SearchActivity activity = (SearchActivity) wrapper.delegate;
        activity.recentQueries.remove(query);
        activity.saveRecentQueries();
        activity.refreshDefaultState();
    }
}
