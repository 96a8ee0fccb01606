/*
 * Looks up the card's list and two buttons once per holder from the inflated item view, and keeps
 * the FeedAdapter2 it was given so that binding code can reach that adapter.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;

/** The feed's "suggested for you" card: a row of profiles, see all, and dismiss. */
public final class ItemHolder extends RecyclerView.ViewHolder {
    public final FeedAdapter2 adapter;
    public final RecyclerView suggestedList;
    public final View seeAllButton;
    public final View dismissButton;

    public ItemHolder(FeedAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        suggestedList = itemView.findViewById(R.id.recyclerSuggestedUsers);
        seeAllButton = itemView.findViewById(R.id.btnSeeAllSuggested);
        dismissButton = itemView.findViewById(R.id.btnDismissSuggested);
    }
}
