/*
 * Each text change rebuilds the match list from the activity's current members and hands it to the
 * adapter, then updates the three optional views from the same query and result size.
 * beforeTextChanged and afterTextChanged do nothing, so all the work happens in onTextChanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The member search sheet: filters the group's members by name or username as the query
 * changes, with the clear button, the result count and the empty view following it.
 */
public final class MemberSearchWatcher implements TextWatcher {
    public final GroupInfoActivity activity;
    public final ImageView clearButton;
    public final MultiTypeAdapter adapter;
    public final TextView countView;
    public final View emptyView;

    public MemberSearchWatcher(GroupInfoActivity activity, ImageView clearButton, MultiTypeAdapter adapter, TextView countView, View emptyView) {
        this.activity = activity;
        this.clearButton = clearButton;
        this.adapter = adapter;
        this.countView = countView;
        this.emptyView = emptyView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null text counts as an empty query. Trimming and Locale.ROOT lowercasing make matching
        // ignore case and surrounding spaces in the same way on every device locale.
        String q = s != null ? s.toString().trim().toLowerCase(Locale.ROOT) : "";
        ArrayList<GroupMember> matches = new ArrayList<>();
        for (GroupMember m : this.activity.members) {
            // An empty query keeps every member; otherwise a substring of either field is enough,
            // so "ann" matches the name "Joanna" or the username "ann_b".
            if (q.isEmpty() || m.getName().toLowerCase(Locale.ROOT).contains(q) || m.getUsername().toLowerCase(Locale.ROOT).contains(q)) {
                matches.add(m);
            }
        }
        this.adapter.replaceItems(matches);
        if (this.clearButton != null) this.clearButton.setVisibility(q.isEmpty() ? View.GONE : View.VISIBLE);
        if (this.countView != null) {
            // The header counts all members when the query is empty and only the matches
            // otherwise, for example "RESULTS (2)".
            this.countView.setText(q.isEmpty() ? "ALL PARTICIPANTS (" + matches.size() + ")" : "RESULTS (" + matches.size() + ")");
        }
        // The empty view shows only when no member matched, which with an empty query means the
        // member list itself is empty.
        if (this.emptyView != null) this.emptyView.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
