/*
 * Binds suggested user profiles into cards with a name, handle, verified badge, distance or
 * location, avatar, and follow and dismiss buttons. The constructor copies the list and, when
 * someone is signed in, starts a Firestore read of that user's following subcollection, with a
 * ResultRouter holding this adapter as the success callback. followingIds decides each card's
 * follow-button look at bind time. Clicks go to ItemClickListener and ActionClickListener4 objects
 * created on each bind with kind codes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class SuggestedProfilesAdapter
        extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<User> users;
    public final SwitchCallback listener;
    public final String currentUserId;
    public final FirebaseFirestore firestore;
    /**
     * Ids the signed-in user follows. It starts empty, so cards bound before anything is added
     * show the not-following button.
     */
    public final HashSet<String> followingIds = new HashSet<>();

    public SuggestedProfilesAdapter(Context context, List<User> users, SwitchCallback listener) {
        this.context = context;
        // A copy, so later changes to the caller's list do not change the item count.
        this.users = new ArrayList<>(users);
        this.listener = listener;
        this.firestore = FirebaseFirestore.getInstance();

        String uid = null;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) uid = user.getUid();
        // Null when no one is signed in, which also skips the following query below.
        this.currentUserId = uid;

        if (currentUserId != null) {
            firestore.collection("users")
                    .document(currentUserId)
                    .collection("following")
                    .get()
                    .addOnSuccessListener(new ResultRouter(this, 2));
        }
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder h = (CommentViewHolder) holder;
        User u = users.get(position);

        // Falls back to uid when id is null. If both are null, the card is never shown as
        // followed.
        String userId = u.getId() != null ? u.getId() : u.getUid();

        // The name is tried, then the display name, then the username, then "User"; isEmpty treats
        // null and "" alike.
        String name = u.getName();
        if (android.text.TextUtils.isEmpty(name))
            name = u.getDisplayName();
        if (android.text.TextUtils.isEmpty(name))
            name = u.getUsername();

        // Fallback
        if (android.text.TextUtils.isEmpty(name))
            name = "User";

        h.nameView.setText(name);

        // Handle
        String username = u.getUsername();
        if (username != null && !username.isEmpty()) {
            // "@" is added only when missing, so x and @x both display as @x.
            if (!username.startsWith("@"))
                username = "@" + username;
            h.handleView.setText(username);
        } else {
            h.handleView.setText("@user");
        }

        // Verified badge
        if (h.verifiedView != null)
            h.verifiedView.setVisibility(u.isVerified() ? View.VISIBLE : View.GONE);

        // Distance, or location when no distance is set
        String distance = u.getDistance();
        // Distance wins over location; with neither, the view is hidden so a recycled holder shows
        // no stale text.
        if (!android.text.TextUtils.isEmpty(distance)) {
            h.distanceView.setVisibility(View.VISIBLE);
            h.distanceView.setText("📍 " + distance);
        } else if (!android.text.TextUtils.isEmpty(u.getLocation())) {
            h.distanceView.setVisibility(View.VISIBLE);
            h.distanceView.setText("📍 " + u.getLocation());
        } else {
            h.distanceView.setVisibility(View.GONE);
        }

        // Avatar
        String avatarUrl = u.getAvatarUrl();
        // Falls back to the photo URL; the default avatar resource is the image shown both while
        // loading and on error.
        if (android.text.TextUtils.isEmpty(avatarUrl))
            avatarUrl = u.getPhotoUrl();
        int placeholder = u.getDefaultAvatarResId();
        ((RequestBuilder) ((RequestBuilder) Glide
                .with(context)
                .load(avatarUrl)
                .placeholder(placeholder))
                .error(placeholder))
                .into(h.avatarView);

        // Follow button
        boolean isFollowing = userId != null && followingIds.contains(userId);
        // Listeners are replaced on every bind, so a recycled holder acts on the user now shown.
        updateFollowButton(h.followButton, isFollowing);

        h.followButton.setOnClickListener(new ItemClickListener(this, userId, h, 18));

        // Dismiss button
        ActionClickListener4 dismissListener = new ActionClickListener4(20, this, h);
        h.dismissButton.setOnClickListener(dismissListener);

        // Card click
        h.itemView.setOnClickListener(new ItemClickListener(this, userId, u, 19));
    }

    /**
     * A null button is ignored. Following and not following each set their own text, background
     * and text colour together, so a recycled button keeps no mixed styling.
     */
    public static void updateFollowButton(TextView button, boolean isFollowing) {
        if (button == null) return;

        if (isFollowing) {
            button.setText(R.string.following);
            button.setBackgroundResource(R.drawable.bg_card_rounded);
            button.setTextColor(Color.parseColor("#94A3B8"));
        } else {
            button.setText(R.string.follow);
            button.setBackgroundResource(R.drawable.gradient_purple_pink);
            button.setTextColor(Color.WHITE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Views are looked up once here and cached on the holder, so binding needs no
        // findViewById; verifiedView may be null and is checked before use.
        View v = PathBuilder.inflate(parent, R.layout.item_suggested_profile_card, parent, false);
        CommentViewHolder h = new CommentViewHolder(v);

        h.avatarView = v.findViewById(R.id.imgSuggestedCardAvatar);
        h.verifiedView = v.findViewById(R.id.imgSuggestedCardVerified);
        h.nameView = v.findViewById(R.id.txtSuggestedCardName);
        h.handleView = v.findViewById(R.id.txtSuggestedCardHandle);
        h.distanceView = v.findViewById(R.id.txtSuggestedCardDistance);
        h.followButton = v.findViewById(R.id.btnSuggestedCardFollow);
        h.dismissButton = v.findViewById(R.id.btnDismissSuggestedUser);

        return h;
    }
}
