/*
 * Adapts a list of TagItem to hashtag views on the search screen. Both modes use the same item
 * layout; the trending flag only swaps the row background to a pill when a holder is created.
 * Binding writes the name and the post count. It also wires a click that passes the tag to
 * SearchActivity.openTag with the activity held by the UserStore.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.search.SearchActivity;

import java.util.ArrayList;

/**
 * Hashtags of the search screen, as pills in the trending carousel or as rows with their post
 * count; a tap runs a Posts search for the tag.
 */
public final class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    public ArrayList<TagItem> tags;
    public final boolean trending;
    public final UserStore store;

    public TagAdapter(ArrayList<TagItem> tags, boolean trending, UserStore store) {
        // A null list at construction is replaced by an empty one, so the adapter then shows zero
        // rows.
        this.tags = tags != null ? tags : new ArrayList<>();
        this.trending = trending;
        this.store = store;
    }

    public final void setTags(ArrayList<TagItem> newTags) {
        this.tags = newTags;
        // Redraws every row, because no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }

    public final void submitList(ArrayList<TagItem> newTags) {
        setTags(newTags);
    }

    @Override
    public final int getItemCount() {
        return this.tags.size();
    }

    @Override
    public final TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
        // Set when the holder is created rather than at bind, since trending never changes for
        // this adapter.
        if (this.trending) view.setBackgroundResource(R.drawable.bg_pill_inactive);
        return new TagHolder(view);
    }

    @Override
    public final void onBindViewHolder(TagHolder holder, int position) {
        TagItem tag = this.tags.get(position);
        holder.nameView.setText("#" + tag.name);
        // Only a count of exactly 1 is singular; 0 gives "0 posts" and 3 gives "3 posts".
        holder.countView.setText(tag.count == 1 ? "1 post" : tag.count + " posts");
        // The lambda captures the tag bound at this position, so each bind replaces the listener
        // on a recycled holder.
        holder.itemView.setOnClickListener(v -> SearchActivity.openTag(this.store.searchActivity, tag));
    }

    public static final class TagHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView countView;

        public TagHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.txtTagName);
            this.countView = itemView.findViewById(R.id.txtTagCount);
        }
    }
}
