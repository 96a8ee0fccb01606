/*
 * RecyclerView adapter with one row per string in items, inflated from the sub-settings list
 * layout with the host's context. The row at selectedPosition is shown as selected and shows its
 * check. Every row gets a SpeedItemClickListener that carries the row's position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final String[] items;
	public final float[] values;
	public int selectedPosition;
	public final ContextHost host;

	public SettingsAdapter(ContextHost host, String[] items, float[] values) {
		super();
		this.host = host;
		this.items = items;
		this.values = values;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = host.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
		return new TrackViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		TrackViewHolder holder = (TrackViewHolder) viewHolder;
		if (position < items.length) {
			holder.textView.setText(items[position]);
		}
		// Both branches set the selected state and the check visibility, because a recycled holder
		// still carries its previous row's state.
		if (position == selectedPosition) {
			holder.itemView.setSelected(true);
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.itemView.setSelected(false);
			// INVISIBLE, rather than GONE, keeps the check's space, so row text stays aligned
			// between checked and unchecked rows.
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		holder.itemView.setOnClickListener(new SpeedItemClickListener(this, position));
	}

	@Override
	public final int getItemCount() {
		return items.length;
	}
}
