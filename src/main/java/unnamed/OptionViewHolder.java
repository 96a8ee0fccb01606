/*
 * RecyclerView row holder with slots for an image and four text views. The constructor sets none
 * of them, so they stay null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
	public ImageView image;
	public TextView label;
	public TextView subtitle;
	public TextView check;
	public TextView badge;

	public OptionViewHolder(View view) {
		super(view);
	}
}
