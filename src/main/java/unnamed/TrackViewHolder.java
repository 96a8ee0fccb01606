package unnamed;

import android.view.View;
import android.widget.TextView;

import com.belrotro.sangfy.R;

/** View holder for a selectable text row with a check mark. */
public final class TrackViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

  public final TextView textView;
  public final View checkView;

  public TrackViewHolder(View itemView) {
    super(itemView);
    // Below platform level 26 the row is made focusable by hand; from 26 on the view default
    // applies.
    if (Util2.sdkInt < 26) {
      itemView.setFocusable(true);
    }
    textView = itemView.findViewById(R.id.exo_text);
    checkView = itemView.findViewById(R.id.exo_check);
  }
}
