/*
 * Handles the search screen's buttons by switching on kind and calling SearchActivity directly.
 * The kinds select a tab, clear recent searches, close the screen or clear the query.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.search.SearchActivity;

/**
 * Buttons of the search screen; kind: 0 see all accounts, 1 see all tags, 2-5 the Top, Accounts,
 * Tags and Posts tabs, 6 clear recent searches, 7 back, 8 clear the query.
 */
public final class TabClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public TabClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.selectTab(SearchActivity.TAB_ACCOUNTS);
                return;
            case 1:
                activity.selectTab(SearchActivity.TAB_TAGS);
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                // Kinds 2-5 become tab indexes 0-3 by subtracting 2; for example kind 4 selects
                // tab 2. This relies on the activity numbering its tabs in the same order.
                activity.selectTab(this.kind - 2);
                return;
            case 6:
                // The list is cleared before it is saved, so the saved recent queries are empty,
                // and refreshDefaultState then redraws from the emptied list.
                activity.recentQueries.clear();
                activity.saveRecentQueries();
                activity.refreshDefaultState();
                return;
            case 7:
                activity.finish();
                return;
            default:
                // Any kind above 7 lands here and clears the query.
                activity.searchInput.setText("");
                activity.refreshDefaultState();
        }
    }
}
