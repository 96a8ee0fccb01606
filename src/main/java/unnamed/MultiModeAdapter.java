/*
 * RecyclerView adapter serving four unrelated lists, chosen by which constructor ran: settings
 * rows (mode 0), selectable users (1), selectable share targets (2) and suggested users to follow
 * during registration (3). The four Object fields hold different types per mode, so each method
 * casts them for the mode it serves, and most methods work only in some modes. Callers feed rows
 * through setUsers or replaceItems, narrow them with filter and read choices back with
 * getSelectedUsers or getSelectedTargets. Row clicks go to listener objects built in
 * onBindViewHolder that receive this adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.ShareTarget;
import com.belrotro.sangfy.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.RequestBuilder;

public final class MultiModeAdapter extends RecyclerView.Adapter {
    public final int viewType;
    /**
     * Callback or host for each mode: ContextHost in mode 0, ItemsCallback in 1, SendButtonUpdater
     * in 2 and RegisterCallback in 3.
     */
    public final Object owner; 
    /**
     * The full item list in modes 1 and 2, the title array in mode 0, and the RegisterActivity
     * used as Context in mode 3.
     */
    public final Object allItems; 
    /**
     * Rows currently shown in modes 1 to 3; in mode 0, a subtitle array the same length as the
     * titles with every entry starting as null.
     */
    public final Object filteredItems; 
    /**
     * Ids of chosen rows in modes 1 to 3 (user uids or share-target ids); in mode 0, the icon
     * array indexed like the titles.
     */
    public final Object selectedIds; 

    public MultiModeAdapter(RegisterActivity context, RegisterCallback listener) {
        this.viewType = 3;
        this.filteredItems = new ArrayList();
        this.selectedIds = new HashSet();
        this.allItems = context;
        this.owner = listener;
    }

    public MultiModeAdapter(SendButtonUpdater callback) {
        this.viewType = 2;
        this.allItems = new ArrayList();
        this.filteredItems = new ArrayList();
        this.selectedIds = new HashSet();
        this.owner = callback;
    }

    public MultiModeAdapter(ItemsCallback adapterCallback) {
        this.viewType = 1;
        this.allItems = new ArrayList();
        this.filteredItems = new ArrayList();
        this.selectedIds = new HashSet();
        this.owner = adapterCallback;
    }

    public MultiModeAdapter(ContextHost settingsHolder, String[] settingsTitles, Drawable[] settingsIcons) {
        this.viewType = 0;
        this.owner = settingsHolder;
        this.allItems = settingsTitles;
        this.filteredItems = new String[settingsTitles.length];
        this.selectedIds = settingsIcons;
    }

    /**
     * Rebuilds the shown rows from the full list and redraws everything; an empty or null query
     * restores all rows. Matching is a case-insensitive substring test on the trimmed query, so a
     * query of only spaces trims to empty and matches every row. Mode 1 tests name and username;
     * any other mode walks allItems as ShareTarget and tests name and subtitle.
     */
    public void filter(String query) {
        switch (this.viewType) {
            case 1: {
                ArrayList list = (ArrayList) this.filteredItems;
                list.clear();
                if (TextUtils.isEmpty(query)) {
                    list.addAll((ArrayList) this.allItems);
                } else {
                    // A query of " Rock " becomes "rock", which matches a name such as "The
                    // Rockers".
                    String lowerCaseQuery = query.toLowerCase().trim();
                    ArrayList users = (ArrayList) this.allItems;
                    for (int i = 0; i < users.size(); i++) {
                        User user = (User) users.get(i);
                        // A null name or username becomes "", which contains the trimmed query
                        // only when that query is itself empty.
                        String name = user.getName() != null ? user.getName().toLowerCase() : "";
                        String username = user.getUsername() != null ? user.getUsername().toLowerCase() : "";

                        if (name.contains(lowerCaseQuery) || username.contains(lowerCaseQuery)) {
                            list.add(user);
                        }
                    }
                }

                notifyDataSetChanged();
                return;
            }

            default: {
                ArrayList list = (ArrayList) this.filteredItems;
                list.clear();
                if (TextUtils.isEmpty(query)) {
                    list.addAll((ArrayList) this.allItems);
                } else {
                    String q = query.toLowerCase().trim();
                    for (ShareTarget t : (ArrayList<ShareTarget>) this.allItems) {
                        String name = t.getName() != null ? t.getName().toLowerCase() : "";
                        String sub = t.getSubtitle() != null ? t.getSubtitle().toLowerCase() : "";
                        if (name.contains(q) || sub.contains(q)) list.add(t);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            // Mode 0 counts every title, including rows hidden by isFeatureEnabled, which are
            // drawn at zero size rather than removed.
            case 0: return ((String[]) this.allItems).length;
            case 1: return ((ArrayList) this.filteredItems).size();
            case 2: return ((ArrayList) this.filteredItems).size();
            default: return ((ArrayList) this.filteredItems).size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            // Mode 0 uses the position as the id; the final title array cannot change length, so
            // the ids stay stable. Other modes fall back to the superclass.
            case 0: return (long) position;
            default:return super.getItemId(position);
        }
    }

    /**
     * Walks allItems rather than the filtered rows, so targets that were selected and then hidden
     * by a filter are still returned. Null targets and targets without an id are skipped.
     */
    public ArrayList getSelectedTargets() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < ((ArrayList) this.allItems).size(); i++) {
            ShareTarget shareTarget = (ShareTarget) ((ArrayList) this.allItems).get(i);
            if(shareTarget != null && shareTarget.getId() != null && ((HashSet) this.selectedIds).contains(shareTarget.getId())) {
                list.add(shareTarget);
            }
        }
        return list;
    }

    /**
     * Also walks the full allItems list and matches each user's uid against the selected set, so
     * the result follows allItems order, not the order of selection.
     */
    public ArrayList getSelectedUsers() {
        ArrayList list = new ArrayList();
        for (User u : (ArrayList<User>) this.allItems) {
            if (((HashSet) this.selectedIds).contains(u.getUid())) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * Replaces both lists with copies of newItems and drops every selection, then reports the now
     * empty selection to the owner so its send control can update. A null newItems leaves both
     * lists empty.
     */
    public void replaceItems(List newItems) {
        ((ArrayList) this.allItems).clear();
        ((ArrayList) this.filteredItems).clear();
        ((HashSet) this.selectedIds).clear();
        if (newItems != null) {
            ((ArrayList) this.allItems).addAll(newItems);
            ((ArrayList) this.filteredItems).addAll(newItems);
        }
        notifyDataSetChanged();
        if (((SendButtonUpdater) this.owner) != null) {
            ((SendButtonUpdater) this.owner).updateSendButton(getSelectedTargets());
        }
    }

    /**
     * Replaces both lists but, unlike replaceItems, keeps selectedIds, so users selected before
     * stay selected if they come back. users must not be null, because addAll rejects null.
     */
    public void setUsers(List users) {
        ((ArrayList) this.allItems).clear();
        ((ArrayList) this.filteredItems).clear();
        ((ArrayList) this.allItems).addAll(users);
        ((ArrayList) this.filteredItems).addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Row 0 shows only when supports(13) holds, and row 1 only when both supports(29) and
     * supports(30) hold; later rows always show. With no settings holder, every row is hidden.
     */
    public boolean isFeatureEnabled(int position) {
        // Valid only in mode 0, where owner is the ContextHost; the settings holder is cast to
        // PlaybackController for each supports check.
        ContextHost host = (ContextHost) this.owner;
        if (host.settingsHolder == null) return false;
        if (position != 0) {
            if (position != 1) return true;
            if (((PlaybackController) host.settingsHolder).supports(30) &&
                    ((PlaybackController) host.settingsHolder).supports(29)) return true;
            return false;
        }
        if (((PlaybackController) host.settingsHolder).supports(13)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the RegisterActivity held in allItems (mode 3) as Context. Following shows the label
     * with a check mark on the inactive pill; not following shows the follow label on the active
     * pill.
     */
    public void bindFollowButton(TextView view, boolean isFollowing) {
        Context context = (RegisterActivity) this.allItems;
        if (isFollowing) {
            view.setText(context.getString(R.string.following) + " ✓");
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_pill_inactive));
            view.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        } else {
            view.setText(R.string.follow);
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_pill_active));
            view.setTextColor(ContextCompat.getColor(context, R.color.text_white));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                SettingsRowHolder viewHolder = (SettingsRowHolder) holder;

                // Hidden rows keep their slot but get 0x0 layout params, so positions still index
                // the title, subtitle and icon arrays directly.
                if(isFeatureEnabled(position)) {
                    viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams( 0,  0));
                }

                viewHolder.titleView.setText(((String[]) this.allItems)[position]);

                String subtitle = ((String[]) this.filteredItems)[position];
                TextView tv = viewHolder.subtitleView;

                // A null subtitle or icon entry hides its view instead of showing empty content.
                if(subtitle == null) {
                    tv.setVisibility(View.GONE);

                } else {
                    tv.setText(subtitle);
                }

                Drawable icon = ((Drawable[]) this.selectedIds)[position];
                ImageView iconView = viewHolder.iconView;

                if(icon == null) {
                    iconView.setVisibility(View.GONE);

                } else {
                    iconView.setImageDrawable(icon);
                }
            }
            break;

            case 1: {
                SelectUserViewHolder v = (SelectUserViewHolder) holder;
                User user = (User) ((ArrayList) this.filteredItems).get(position);
                boolean isSelected = ((HashSet) this.selectedIds).contains(user.getUid());

                // Built on each bind with this adapter and the bound user, so a click acts on the
                // user now at this position.
                ActionClickListener4 clickAction = new ActionClickListener4(
                        27, this, user
                );

                Context context = v.itemView.getContext();
                String name = user.getName();
                // The label falls back from name to display name to the literal "User".
                if (TextUtils.isEmpty(name)) name = user.getDisplayName();
                if (TextUtils.isEmpty(name)) name = "User";
                v.nameView.setText(name);

                String username = user.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    // Handles always show exactly one leading @: "sam" and "@sam" both show
                    // "@sam", and an empty username shows "@user".
                    v.handleView.setText(username.startsWith("@") ? username : "@" + username);
                } else {
                    v.handleView.setText("@user");
                }

                String avatarUrl = user.getAvatarUrl();
                // An empty avatar URL falls back to the photo URL; Glide shows the default avatar
                // while loading and if loading fails.
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = user.getPhotoUrl();
                }

                ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                                .load(avatarUrl)
                                .placeholder(R.drawable.avatar_male))
                                .error(R.drawable.avatar_male))
                                .into(v.avatarView);

                ImageView checkboxView = v.checkboxView;
                // The checkbox icon and tint follow selectedIds at bind time, so a selection
                // change shows only after this row is rebound.
                if (isSelected) {
                    checkboxView.setImageResource(R.drawable.ic_check_circle);
                    checkboxView.setColorFilter(ContextCompat.getColor(context, R.color.purple_light));
                } else {
                    checkboxView.setImageResource(R.drawable.ic_circle_outline);
                    checkboxView.setColorFilter(ContextCompat.getColor(context, R.color.text_secondary));
                }

                v.itemView.setOnClickListener(clickAction);
            }
            break;

            case 2: {
                ShareTargetHolder holderTarget = (ShareTargetHolder) holder;
                ShareTarget target = (ShareTarget) ((ArrayList) this.filteredItems).get(position);
                // A null entry leaves the recycled row as it was and attaches no click listener.
                if (target == null) return;

                Context context = holderTarget.itemView.getContext();

                // Set Name
                holderTarget.nameView.setText(target.getName());
                
                // Set Verified Status
                if (holderTarget.verifiedView != null) {
                    holderTarget.verifiedView.setVisibility(target.isVerified() ? View.VISIBLE : View.GONE);
                }
                
                // Set Subtitle/Username
                holderTarget.handleView.setText(target.getSubtitle());

                // A default avatar resource of 0 means none was set, so the stock male avatar is
                // used as placeholder and error image.
                int defaultRes = target.getDefaultAvatarResId() != 0 ? target.getDefaultAvatarResId() : R.drawable.avatar_male;
                
                ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(target.getAvatarUrl())
                        .placeholder(defaultRes))
                        .error(defaultRes))
                        .into(holderTarget.avatarView);

                // Targets without an id can never show as selected.
                boolean isSelected = target.getId() != null && ((HashSet) this.selectedIds).contains(target.getId());

                ImageView iv = holderTarget.selectCheckView;
                if (iv != null) {
                    if (isSelected) {
                        iv.setImageResource(R.drawable.ic_check_circle);
                        iv.setColorFilter(null);
                    } else {
                        iv.setImageResource(R.drawable.ic_circle_outline);
                        iv.setColorFilter(0xFF64748B);
                    }
                }

                holderTarget.itemView.setOnClickListener(new ItemClickListener(
                        this, target, holderTarget, 27
                ));
            }
            break;

            default: {
                SuggestedUserHolder viewHolder = (SuggestedUserHolder) holder;
                User user = (User) ((ArrayList) this.filteredItems).get(position);
                if (user == null) return;

                // Empty or null display names and usernames fall back to fixed placeholder text.
                // Here an @ is always prepended to the username, unlike mode 1.
                String displayName = user.getDisplayName() != null && !user.getDisplayName().isEmpty() ? user.getDisplayName() : "Sangfy User";
                viewHolder.nameView.setText(displayName);

                String username = user.getUsername() != null && !user.getUsername().isEmpty() ? "@" + user.getUsername() : "@user";
                viewHolder.usernameView.setText(username);

                // Interests fall back to tags when null or empty, and at most the first three are
                // joined, so [rock, jazz, pop, folk] shows "rock • jazz • pop". When neither list
                // has entries, a fixed label is shown.
                List<String> interests = user.getInterests();
                if (interests == null || interests.isEmpty()) {
                    interests = user.getTags();
                }

                if (interests != null && !interests.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < Math.min(3, interests.size()); i++) {
                        if (i > 0) sb.append(" • ");
                        sb.append(interests.get(i));
                    }
                    viewHolder.interestsView.setText(sb.toString());
                    viewHolder.interestsView.setVisibility(View.VISIBLE);
                } else {
                    String stats = "Sangfy Creator";
                    viewHolder.interestsView.setText(stats);
                    viewHolder.interestsView.setVisibility(View.VISIBLE);
                }

                String photoUrl = user.getPhotoUrl();
                // A blank photo URL sets the default avatar directly without a Glide request;
                // otherwise that resource serves as placeholder and error image.
                if (photoUrl != null && !photoUrl.trim().isEmpty()) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with((RegisterActivity) this.allItems)
                                    .load(photoUrl)
                                    .placeholder(user.getDefaultAvatarResId()))
                                    .error(user.getDefaultAvatarResId()))
                                    .into(viewHolder.avatarView);
                } else {
                    viewHolder.avatarView.setImageResource(user.getDefaultAvatarResId());
                }

                // selectedIds doubles as the followed set: whether it contains the user's uid is
                // passed to bindFollowButton as the following state.
                boolean isSelected = ((HashSet) this.selectedIds).contains(user.getUid());
                bindFollowButton(viewHolder.followButton, isSelected);

                viewHolder.followButton.setOnClickListener(new SendProfileAction(
                        this, user, viewHolder, 0
                ));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Branches on the stored mode and ignores the viewType argument, since each adapter
        // instance has a single row layout.
        switch (this.viewType) {
            case 0: {
                ContextHost settingsHolder = (ContextHost) this.owner;
                View inflate = LayoutInflater.from(settingsHolder.getContext())
                        .inflate(R.layout.exo_styled_settings_list_item, parent, false);
                return new SettingsRowHolder(settingsHolder, inflate);
            }

            case 1: {
                View view = PathBuilder.inflate(parent,
                        R.layout.item_user_selectable, parent, false);

                return new SelectUserViewHolder(view);
            }

            case 2: {
                View view = PathBuilder.inflate(parent,
                        R.layout.item_share_profile_user, parent, false);

                // The holder's view fields are filled here right after construction, and
                // onBindViewHolder relies on these ids. The verified and check views are
                // null-checked there before use.
                ShareTargetHolder holder = new ShareTargetHolder(view);
                holder.avatarView = (CircleImageView) view.findViewById(R.id.imgShareUserAvatar);
                holder.nameView = (TextView) view.findViewById(R.id.txtShareUserName);
                holder.handleView = (TextView) view.findViewById(R.id.txtShareUserHandle);
                holder.verifiedView = (ImageView) view.findViewById(R.id.imgShareUserVerified);
                holder.selectCheckView = (ImageView) view.findViewById(R.id.imgShareSelectCheck);
                return holder;
            }
        }

        // Mode 3 reaches this point: it inflates with the RegisterActivity held in allItems and
        // fills the holder's fields the same way.
        View view = LayoutInflater.from((RegisterActivity) this.allItems)
                .inflate(R.layout.item_register_suggested_user, parent, false);

        SuggestedUserHolder holder = new SuggestedUserHolder(view);
        holder.avatarView = (CircleImageView) view.findViewById(R.id.imgSuggestedAvatar);
        holder.nameView = (TextView) view.findViewById(R.id.txtSuggestedName);
        holder.usernameView = (TextView) view.findViewById(R.id.txtSuggestedUsername);
        holder.interestsView = (TextView) view.findViewById(R.id.txtSuggestedInterests);
        holder.followButton = (TextView) view.findViewById(R.id.btnSuggestedFollow);
        return holder;
    }
}
