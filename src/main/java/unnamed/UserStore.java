package unnamed;

import com.belrotro.sangfy.ui.search.SearchActivity;

/**
 * SearchActivity's result rows hand their clicks here (ItemClickListener 25 and 26, TagAdapter):
 * a post, a user or a tag opens through the search screen, which records it as a recent query.
 */
public final class UserStore {
    public final SearchActivity searchActivity;

    public UserStore(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }
}
