/*
 * RecyclerView adapter with one of two modes, fixed by the constructor. The no-argument
 * constructor gives mode 0, which shows point transactions as title, description, relative time,
 * signed points and a type icon. The list constructor gives mode 1, which shows user story tiles
 * with avatar, ring, online dot and add badge. onCreateViewHolder inflates the mode's layout and
 * caches its child views in a holder, and onBindViewHolder casts the holder and the item to the
 * mode's types. The adapter owns its items list, which starts empty in mode 0 and as a copy of the
 * given list in mode 1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.PointTransaction;
import com.belrotro.sangfy.models.UserStoryGroup;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.Timestamp;

public final class MixedFeedAdapter extends RecyclerView.Adapter {
    /**
     * Mode is set only by which constructor ran, and every switch treats any value other than 0
     * like mode 1.
     */
    public final int mode;
    public final ArrayList items;

    public MixedFeedAdapter() {
        this.mode = 0;
        this.items = new ArrayList();
    }

    /**
     * Copies the given elements into a new list, so later changes to the caller's list do not show
     * up here. A null argument makes addAll throw NullPointerException.
     */
    public MixedFeedAdapter(ArrayList arrayList) {
        this.mode = 1;
        ArrayList arrayList2 = new ArrayList();
        this.items = arrayList2;
        arrayList2.addAll(arrayList);
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size, so the item count does not depend on mode.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                // Mode 0 needs holders made by the mode-0 branch of onCreateViewHolder and
                // PointTransaction items; any other type throws ClassCastException.
                OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
                PointTransaction pointTransaction = (PointTransaction) this.items.get(i);
                optionViewHolder.check.setText(pointTransaction.getTitle());
                optionViewHolder.label.setText(pointTransaction.getDescription());
                Timestamp createdAt = pointTransaction.getCreatedAt();
                TextView textView = optionViewHolder.subtitle;
                // Time is measured back from now with minute resolution, so a createdAt two hours
                // ago reads like "2 hours ago". A null timestamp clears the text so a recycled row
                // does not keep an old time.
                if (createdAt != null) {
                    textView.setText(DateUtils.getRelativeTimeSpanString(pointTransaction.getCreatedAt().toDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
                } else {
                    textView.setText("");
                }
                long points = pointTransaction.getPoints();
                TextView textView2 = optionViewHolder.badge;
                // Only positive values get a plus sign and green. For example, 50 gives "+50 pts"
                // in green, while 0 gives "0 pts" and -20 gives "-20 pts", both in red.
                if (points > 0) {
                    textView2.setText("+" + points + " pts");
                    textView2.setTextColor(Color.parseColor("#10B981"));
                } else {
                    textView2.setText(points + " pts");
                    textView2.setTextColor(Color.parseColor("#EF4444"));
                }
                // Types are checked in order: referral or welcome bonus shows the gift, post or
                // profile boost the rocket, and verified badge the verified icon. Anything else,
                // including a null type, shows the coin, because equals is called on the literals
                // and a null type cannot throw.
                boolean equals = "REFERRAL_BONUS".equals(pointTransaction.getType());
                ImageView imageView = optionViewHolder.image;
                if (equals || "WELCOME_BONUS".equals(pointTransaction.getType())) {
                    imageView.setImageResource(R.drawable.ic_gift);
                    return;
                }
                if ("POST_BOOST".equals(pointTransaction.getType()) || "PROFILE_BOOST".equals(pointTransaction.getType())) {
                    imageView.setImageResource(R.drawable.ic_rocket_boost);
                    return;
                } else if ("VERIFIED_BADGE".equals(pointTransaction.getType())) {
                    imageView.setImageResource(R.drawable.ic_verified);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.ic_coin);
                    return;
                }
            default:
                StoryViewHolder storyHolder = (StoryViewHolder) viewHolder;
                UserStoryGroup userStoryGroup = (UserStoryGroup) this.items.get(i);
                // A null group returns early and leaves the recycled views exactly as they were
                // last bound.
                if (userStoryGroup != null) {
                    Context context = storyHolder.itemView.getContext();
                    // A null or empty username falls back to "User".
                    String username = !TextUtils.isEmpty(userStoryGroup.getUsername()) ? userStoryGroup.getUsername() : "User";
                    TextView textView3 = storyHolder.username;
                    textView3.setText(username);
                    String cachedGender = GenderCache.getCachedGender(context, userStoryGroup.getUserId());
                    // The fallback avatar is picked in this order. A cached gender of female picks
                    // the female drawable, and male picks the male one, both compared
                    // case-insensitively. With neither, an avatar URL containing avatar_female
                    // picks female, and anything else, including a null URL, picks male.
                    int i2 = "female".equalsIgnoreCase(cachedGender) ? R.drawable.avatar_female : ("male".equalsIgnoreCase(cachedGender) || userStoryGroup.getAvatarUrl() == null || !userStoryGroup.getAvatarUrl().contains("avatar_female")) ? R.drawable.avatar_male : R.drawable.avatar_female;
                    // The URL is asked for at size 200. An empty or null result sets the fallback
                    // drawable directly; otherwise Glide loads the URL and uses the fallback as
                    // both placeholder and error image.
                    String sizedAvatarUrl = ActivityLauncher.imageUrlForSize(200, userStoryGroup.getAvatarUrl());
                    ImageView imageView2 = storyHolder.avatar;
                    if (!TextUtils.isEmpty(sizedAvatarUrl)) {
                        Glide.with(context).load(sizedAvatarUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(i2).error(i2).into(imageView2);
                    } else {
                        imageView2.setImageResource(i2);
                    }
                    View view = storyHolder.ring;
                    if (view != null) {
                        // An active story takes priority and shows the active ring. Otherwise
                        // another user's tile shows the seen ring, and the user's own tile without
                        // an active story gets background resource 0, which clears the background.
                        if (userStoryGroup.hasActiveStory()) {
                            view.setBackgroundResource(R.drawable.bg_story_ring_active);
                        } else if (!userStoryGroup.isUserStory()) {
                            view.setBackgroundResource(R.drawable.bg_story_ring_seen);
                        } else {
                            view.setBackgroundResource(0);
                        }
                    }
                    boolean isUserStory = userStoryGroup.isUserStory();
                    View view2 = storyHolder.onlineDot;
                    ImageView imageView3 = storyHolder.addBadge;
                    // The own tile replaces the username set above with the your_story text, shows
                    // the add badge and hides the online dot.
                    if (isUserStory) {
                        textView3.setText(R.string.your_story);
                        imageView3.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                        imageView3.setOnClickListener(new ContextClickListener(context, 1));
                        storyHolder.itemView.setOnClickListener(new StoryClickListener2(userStoryGroup, context, 0));
                        return;
                    }
                    // Both visibilities are set on every bind, since a recycled holder may still
                    // show a previous tile's badge or dot.
                    imageView3.setVisibility(View.GONE);
                    if (userStoryGroup.isOnline()) {
                        view2.setVisibility(View.VISIBLE);
                    } else {
                        view2.setVisibility(View.GONE);
                    }
                    // Other users' tiles pass kind 1 to the click listener, while the own tile
                    // above passes kind 0.
                    storyHolder.itemView.setOnClickListener(new StoryClickListener2(userStoryGroup, context, 1));
                    return;
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so the layout depends on mode alone. Each layout is
        // inflated without being attached to the parent, and its children are looked up once here
        // so that binding never has to search for them.
        switch (this.mode) {
            case 0:
                View inflate = PathBuilder.inflateView(viewGroup, R.layout.item_point_transaction, viewGroup, false);
                OptionViewHolder optionViewHolder = new OptionViewHolder(inflate);
                optionViewHolder.image = (ImageView) inflate.findViewById(R.id.imgTxIcon);
                optionViewHolder.check = (TextView) inflate.findViewById(R.id.txtTxTitle);
                optionViewHolder.label = (TextView) inflate.findViewById(R.id.txtTxDescription);
                optionViewHolder.subtitle = (TextView) inflate.findViewById(R.id.txtTxTime);
                optionViewHolder.badge = (TextView) inflate.findViewById(R.id.txtTxPoints);
                return optionViewHolder;
            default:
                View inflate2 = PathBuilder.inflateView(viewGroup, R.layout.item_story, viewGroup, false);
                StoryViewHolder storyHolder = new StoryViewHolder(inflate2);
                storyHolder.avatar = (ImageView) inflate2.findViewById(R.id.imgStoryAvatar);
                storyHolder.addBadge = (ImageView) inflate2.findViewById(R.id.imgAddBadge);
                storyHolder.username = (TextView) inflate2.findViewById(R.id.txtStoryUsername);
                storyHolder.onlineDot = inflate2.findViewById(R.id.viewOnlineDot);
                storyHolder.ring = inflate2.findViewById(R.id.layoutRing);
                return storyHolder;
        }
    }
}
