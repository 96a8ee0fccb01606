/*
 * Live search filter for a recipient list. On every text change it rebuilds adapter.secondaryItems
 * from adapter.items and refreshes the adapter. It leaves items untouched, so clearing the query
 * restores the full list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    public final FeedAdapter adapter;
    public final TextView emptyView;

    public SearchTextWatcher(FeedAdapter adapter, TextView emptyView) {
        this.adapter   = adapter;
        this.emptyView = emptyView;
    }

    @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}

    @Override
    public void onTextChanged(CharSequence s, int st, int b, int c) {
        String q = s != null ? s.toString() : "";
        List<RecipientItem> filtered = new ArrayList<>();
        List<RecipientItem> all = (List<RecipientItem>) adapter.items;

        // Blank or whitespace-only input copies every item. Otherwise the trimmed, lower-cased
        // query is matched as a substring of name or username, so " Ann " matches the name
        // "Joanna".
        if (q == null || q.trim().isEmpty()) {
            filtered.addAll(all);
        } else {
            q = q.trim().toLowerCase();
            for (RecipientItem item : all) {
                if (item.name != null && item.name.toLowerCase().contains(q) ||
                    item.username != null && item.username.toLowerCase().contains(q))
                    filtered.add(item);
            }
        }

        ((List<RecipientItem>) adapter.secondaryItems).clear();
        ((List<RecipientItem>) adapter.secondaryItems).addAll(filtered);
        adapter.notifyDataSetChanged();

        if(emptyView != null) {
            // The empty view is shown only when nothing matched.
            emptyView.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override public void afterTextChanged(Editable s) {}
}
