/*
 * Builds each row in code as a padded full-width TextView, with no layout file. The public items
 * list is filled from outside, and binding reads from it by position. The click listener set at
 * bind time passes that row's user to the MentionSelectionListener given to the constructor.
 */
package unnamed;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.models.User;

import java.util.ArrayList;

/** The chat's @mention suggestions: one row per user, a tap picks that user. */
public final class MentionAdapter extends RecyclerView.Adapter<MentionAdapter.Holder> {
    /**
     * Raw list; onBindViewHolder casts each entry to User, so only User objects may be added.
     */
    public final ArrayList items = new ArrayList<>();
    public final MentionSelectionListener listener;

    public MentionAdapter(MentionSelectionListener listener) {
        this.listener = listener;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 12 dp converted to pixels for the screen density, for example 36 px at density 3.0, and
        // used on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        User user = (User) items.get(position);
        // The display name is followed by two spaces, giving "Ana Lee  @ana"; with no display name
        // the row reads only "@ana".
        String name = !TextUtils.isEmpty(user.getDisplayName()) ? user.getDisplayName() + "  " : "";
        holder.text.setText(name + "@" + user.getUsername());
        holder.text.setOnClickListener(v -> listener.onMentionSelected(user));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
