/*
 * Binds a list of Conversation items to rows of two kinds: conversation rows inflated from a
 * layout, and bare FrameLayout slots that AdManager fills with a refreshing banner. Selection
 * lives in selectionMode and selectedIds. setSelectionMode and toggleSelection both rebind every
 * row and hand the current id set to FragmentCallbacks, which also receives ordinary row taps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.User;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The Messages tab's conversation rows. A tap opens the chat (or toggles the row in selection
 * mode), a long press starts selection, the avatar opens the profile. Rows whose id starts with
 * "ad_conv_" are banner slots.
 */
public final class ConversationsAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept as given, not copied, and rows read it by position at bind time,
     * so any change made elsewhere needs a matching notify call.
     */
    public final ArrayList items;
    /**
     * May be null; each use checks it first, and while it is null, taps outside selection mode do
     * nothing.
     */
    public FragmentCallbacks actionCallback;
    public boolean selectionMode;
    /**
     * The same set instance is passed to onSelectionChanged on every change, not a copy of it.
     */
    public final HashSet selectedIds = new HashSet<>();

    public ConversationsAdapter(ArrayList items, FragmentCallbacks actionCallback) {
        this.items = items;
        this.actionCallback = actionCallback;
    }

    /**
     * Turning the mode off also empties the selection, so the callback then receives an empty set;
     * every row is rebound so its overlay follows the new mode.
     */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
        if (actionCallback != null) {
            actionCallback.onSelectionChanged(selectedIds);
        }
    }

    /**
     * remove returns false when the id was absent, so one call flips membership: the first tap
     * adds the id and the second removes it.
     */
    public final void toggleSelection(String conversationId) {
        if (!selectedIds.remove(conversationId)) {
            selectedIds.add(conversationId);
        }
        notifyDataSetChanged();
        if (actionCallback != null) {
            actionCallback.onSelectionChanged(selectedIds);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Ad rows are view type 1 and conversation rows are type 0; a null id counts as a
        // conversation row.
        String id = ((Conversation) items.get(position)).getId();
        return id != null && id.startsWith("ad_conv_") ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get a full-width, wrap-height container built in code, and the empty anonymous
        // subclass exists only because ViewHolder is abstract.
        if (viewType == 1) {
            FrameLayout adContainer = new FrameLayout(parent.getContext());
            adContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(adContainer) {
            };
        }
        View v = PathBuilder.inflate(parent, R.layout.item_conversation, parent, false);
        ConversationViewHolder vh = new ConversationViewHolder(v);
        vh.avatarImage = (ImageView) v.findViewById(R.id.imgConversationAvatar);
        vh.badgeImage = (ImageView) v.findViewById(R.id.imgConversationVerified);
        vh.titleText = (TextView) v.findViewById(R.id.txtConversationName);
        vh.subtitleText = (TextView) v.findViewById(R.id.txtConversationLastMessage);
        vh.timeText = (TextView) v.findViewById(R.id.txtConversationTime);
        vh.countText = (TextView) v.findViewById(R.id.txtConversationUnread);
        vh.statusImage = null;
        vh.divider = v.findViewById(R.id.viewConversationOnline);
        vh.selectionOverlay = v.findViewById(R.id.viewConversationSelected);
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Conversation conv = (Conversation) items.get(position);
        // Any holder that is not a ConversationViewHolder is an ad slot, and each bind asks
        // AdManager to load into its container again.
        if (!(holder instanceof ConversationViewHolder)) {
            FrameLayout adContainer = (FrameLayout) holder.itemView;
            AdManager.getInstance().loadBannerWithRefresh(adContainer, adContainer.getContext());
            return;
        }
        ConversationViewHolder vh = (ConversationViewHolder) holder;
        Context context = vh.itemView.getContext();
        User user = conv.getUser();
        String title;
        String avatar;
        int placeholder;
        // Groups use their own title and avatar with the app logo as fallback; one-to-one rows use
        // the partner, and a missing partner still gets a generic name and the male avatar.
        if (conv.isGroup()) {
            title = !TextUtils.isEmpty(conv.getGroupTitle()) ? conv.getGroupTitle() : "Group Chat";
            avatar = conv.getGroupAvatar();
            placeholder = R.drawable.app_logo_round;
        } else {
            title = user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : "Sangfy User";
            avatar = user != null ? user.getAvatarUrl() : null;
            placeholder = user != null ? user.getDefaultAvatarResId() : R.drawable.avatar_male;
        }
        vh.titleText.setText(title);
        vh.subtitleText.setText(conv.getLastMessage() != null ? conv.getLastMessage() : "");
        vh.timeText.setText(conv.getTime() != null ? conv.getTime() : "");
        int unread = conv.getUnreadCount();
        vh.countText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped, so 150 shows "99+", while a count of 0 hides the badge.
        vh.countText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        vh.badgeImage.setVisibility(!conv.isGroup() && user != null && user.isVerified() ? View.VISIBLE : View.GONE);
        // The online dot follows the partner's status; groups have none.
        vh.divider.setVisibility(!conv.isGroup() && user != null && user.isOnline() ? View.VISIBLE : View.GONE);
        // An empty avatar URL loads the placeholder resource itself, and the same resource covers
        // both loading and errors.
        Glide.with(context).load(!TextUtils.isEmpty(avatar) ? avatar : Integer.valueOf(placeholder))
                .placeholder(placeholder).error(placeholder).into(vh.avatarImage);
        // In selection mode the overlay follows selectedIds; otherwise it follows the
        // Conversation's own selected flag.
        boolean selected = selectionMode ? selectedIds.contains(conv.getId()) : conv.isSelected();
        vh.selectionOverlay.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The lambda reads selectionMode when the tap happens, not when the row is bound.
        vh.itemView.setOnClickListener(v -> {
            if (selectionMode) {
                toggleSelection(conv.getId());
            } else if (actionCallback != null) {
                actionCallback.onConversationClick(conv);
            }
        });
        vh.itemView.setOnLongClickListener(new LongPressActionListener(this, conv, 0));
        // Only a one-to-one row with a known partner gets the ActionClickListener on its avatar;
        // any other avatar tap acts like a tap on the row.
        if (!conv.isGroup() && user != null) {
            vh.avatarImage.setOnClickListener(new ActionClickListener(this, conv, vh, user, 3));
        } else {
            vh.avatarImage.setOnClickListener(v -> vh.itemView.performClick());
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
