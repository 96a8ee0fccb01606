/*
 * Feeds user rows to a RecyclerView in two modes that the constructor picks. In search mode (1)
 * the caller supplies the list. The signed-in user's following ids are fetched from Firestore
 * users/{uid}/following. setUsers can sort the list and insert ad placeholders, whose uid starts
 * with "ad_" and which getItemViewType turns into native-ad rows. In follow mode (0), updateData
 * fills allUsers, items and followingIds, and filter narrows items from allUsers. Both modes bind
 * a name, handle, bio, avatar and a follow button that is styled from followingIds and hidden on
 * the signed-in user's own row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class UserListAdapter extends RecyclerView.Adapter {
    /**
     * 0 is the follow list and 1 is the search list. It is set only by the constructors and
     * chooses the branch in each overridden method.
     */
    public final int mode;

    /**
     * The rows actually shown, ad placeholders included. setUsers swaps in a new list, while
     * filter and updateData clear and refill this one in place.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * In search mode this holds the UserStore (SearchActivity). In follow mode it holds the full user list.
     * filter and updateData cast it to a list, so they only work in follow mode.
     */
    public final Object allUsers;
    /**
     * Uids the signed-in user follows. A row's follow button shows "following" only when its user
     * id is in this set.
     */
    public final HashSet followingIds;
    /**
     * Holds a FirebaseFirestore in search mode and the FollowListFragment in follow mode.
     */
    public final Object firestore;
    /**
     * Null when no one is signed in. In that case no row hides its follow button.
     */
    public final String currentUserId;

    // Search list: shows the given users and loads the signed-in user's following ids
    public UserListAdapter(ArrayList items, UserStore searchFragment) {
        this.mode = 1;
        this.followingIds = new HashSet<>();
        // The caller's list is kept itself, not copied.
        this.items = items;
        this.allUsers = searchFragment;
        this.firestore = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        this.currentUserId = (user != null) ? user.getUid() : null;
        // The following query runs only when signed in. Its result goes to a ResultRouter holding
        // this adapter, and rows bound before that see an empty followingIds.
        if (this.currentUserId != null) {
            ((FirebaseFirestore) this.firestore).collection("users").document(this.currentUserId).collection("following").get()
                .addOnSuccessListener(new ResultRouter(this, 3));
        }
    }

    // Follow list: users and following ids are supplied through updateData
    public UserListAdapter(FollowListFragment followListFragment) {
        this.mode = 0;
        // A fresh list here lets the casts in filter and updateData succeed in follow mode.
        this.allUsers = new ArrayList<>();
        this.followingIds = new HashSet<>();
        this.firestore = followListFragment;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        this.currentUserId = (user != null) ? user.getUid() : null;
    }

    // Styles the follow button for the current follow state
    public static void setFollowState(TextView txtFollowAction, boolean isFollowing) {
        if (isFollowing) {
            txtFollowAction.setText(R.string.following);
            txtFollowAction.setBackgroundResource(R.drawable.bg_card_rounded);
            // The two styling methods give the same result, since Color.WHITE and "#FFFFFF" are
            // the same color.
            txtFollowAction.setTextColor(Color.parseColor("#94A3B8"));
        } else {
            txtFollowAction.setText(R.string.follow);
            txtFollowAction.setBackgroundResource(R.drawable.gradient_purple_pink);
            txtFollowAction.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    // Same styling, used by the search list
    public static void applyFollowStyle(TextView txtFollowAction, boolean isFollowing) {
        if (isFollowing) {
            txtFollowAction.setText(R.string.following);
            txtFollowAction.setBackgroundResource(R.drawable.bg_card_rounded);
            txtFollowAction.setTextColor(Color.parseColor("#94A3B8"));
        } else {
            txtFollowAction.setText(R.string.follow);
            txtFollowAction.setBackgroundResource(R.drawable.gradient_purple_pink);
            txtFollowAction.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 1:
                // Only search mode produces type 1: a non-null item in range whose uid starts with
                // "ad_", such as "ad_search_1". A missing, null or out-of-range item gets 0.
                return (items != null && position < items.size()
                        && items.get(position) != null
                        && ((User) items.get(position)).getUid() != null
                        && ((User) items.get(position)).getUid().startsWith("ad_")) ? 1 : 0;
            default:
                // In follow mode this returns the adapter default of 0, so every row is a user
                // row.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Follow mode ignores viewType and always inflates the follow-user layout.
        switch (mode) {
            case 0: {
                View v = PathBuilder.inflate(parent, R.layout.item_follow_user, parent, false);
                FollowButtonHolder vh = new FollowButtonHolder(v);
                vh.avatarImage = (CircleImageView) v.findViewById(R.id.imgFollowUserAvatar);
                vh.nameText = (TextView) v.findViewById(R.id.txtFollowUserName);
                vh.verifiedImage = (ImageView) v.findViewById(R.id.imgFollowUserVerified);
                vh.handleText = (TextView) v.findViewById(R.id.txtFollowUserHandle);
                vh.bioText = (TextView) v.findViewById(R.id.txtFollowUserBio);
                vh.followButton = (TextView) v.findViewById(R.id.btnFollowAction);
                return vh;
            }
            default: {
                if (viewType == 1) {
                    View v = PathBuilder.inflate(parent, R.layout.item_search_ad, parent, false);
                    NativeAdViewHolder vh = new NativeAdViewHolder(v);
                    vh.adView = (NativeAdView) v.findViewById(R.id.nativeAdViewSearch);
                    return vh;
                }
                View v = PathBuilder.inflate(parent, R.layout.item_search_user, parent, false);
                MediaViewHolder vh = new MediaViewHolder(v);
                vh.thumbnailImage = (ImageView) v.findViewById(R.id.imgSearchUserAvatar);
                vh.badgeImage = (ImageView) v.findViewById(R.id.imgSearchUserVerified);
                vh.titleText = (TextView) v.findViewById(R.id.txtSearchUserName);
                vh.subtitleText = (TextView) v.findViewById(R.id.txtSearchUserHandle);
                vh.durationText = (TextView) v.findViewById(R.id.txtSearchUserBio);
                // The search holder's fields are reused: durationText holds the bio and sizeText
                // the follow button.
                vh.sizeText = (TextView) v.findViewById(R.id.btnSearchFollow);
                return vh;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                FollowButtonHolder vh = (FollowButtonHolder) holder;
                User user = (User) items.get(position);
                Context context = vh.itemView.getContext();
                String name = !TextUtils.isEmpty(user.getName()) ? user.getName() : "Sangfy User";
                // With no username the handle is blank instead of a lone "@".
                String handle = !TextUtils.isEmpty(user.getUsername()) ? "@" + user.getUsername() : "";
                String bio = user.getBio();
                vh.nameText.setText(name);
                vh.handleText.setText(handle);
                if (!TextUtils.isEmpty(bio)) {
                    vh.bioText.setVisibility(View.VISIBLE);
                    vh.bioText.setText(bio);
                } else {
                    vh.bioText.setVisibility(View.GONE);
                }
                // The verified badge may be missing from the layout, so it is checked for null
                // before use.
                if (vh.verifiedImage != null) {
                    vh.verifiedImage.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
                }
                int defaultAvatar = user.getDefaultAvatarResId();
                ((RequestBuilder)((RequestBuilder)Glide.with(context)
                    .load(user.getAvatarUrl()).placeholder(defaultAvatar)).error(defaultAvatar)).into(vh.avatarImage);
                String uid = user.getId();
                if (currentUserId != null && currentUserId.equals(uid)) {
                    vh.followButton.setVisibility(View.GONE);
                } else {
                    vh.followButton.setVisibility(View.VISIBLE);
                    // A null uid always counts as not followed.
                    boolean isFollowing = uid != null && followingIds.contains(uid);
                    setFollowState(vh.followButton, isFollowing);
                    vh.followButton.setOnClickListener(new ActionClickListener(this, uid, vh, user, 9));
                }
                vh.itemView.setOnClickListener(new ItemClickListener(this, user, context, 9));
                break;
            }
            default: {
                if (holder instanceof NativeAdViewHolder) {
                    NativeAdViewHolder vh = (NativeAdViewHolder) holder;
                    AdManager mgr = AdManager.getInstance();
                    NativeAdView nativeAdView = vh.adView;
                    Context ctx = vh.itemView.getContext();
                    // The ad view starts hidden and stays that way when ads are off, the native id
                    // is empty, or building the loader throws.
                    AdManager.hideView(nativeAdView);
                    if (mgr.config.adsEnabled) {
                        String id = mgr.getAdmobNativeId();
                        if (TextUtils.isEmpty(id)) return;
                        // Any Throwable from building or starting the ad load is caught and the
                        // view re-hidden, so a failing ad cannot crash the bind.
                        try {
                            AdManager.maskId(id);
                            new AdLoader.Builder(ctx, id)
                                .forNativeAd(new NativeAdBinder(mgr, nativeAdView, 1))
                                .withAdListener(new AdLoadListener(mgr, id, nativeAdView, null, 2))
                                .build()
                                .loadAd(new AdRequest.Builder().build());
                        } catch (Throwable t) {
                            t.getMessage();
                            AdManager.hideView(nativeAdView);
                        }
                    }
                    return;
                }
                MediaViewHolder vh = (MediaViewHolder) holder;
                User user = (User) items.get(position);
                Context context = vh.itemView.getContext();
                String name = !TextUtils.isEmpty(user.getName()) ? user.getName() : "Sangfy User";
                String handle = !TextUtils.isEmpty(user.getUsername()) ? "@" + user.getUsername() : "";
                String bio = user.getBio();
                vh.titleText.setText(name);
                vh.subtitleText.setText(handle);
                if (!TextUtils.isEmpty(bio)) {
                    vh.durationText.setVisibility(View.VISIBLE);
                    vh.durationText.setText(bio);
                } else {
                    vh.durationText.setVisibility(View.GONE);
                }
                if (vh.badgeImage != null) {
                    vh.badgeImage.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
                }
                if (vh.thumbnailImage instanceof CircleImageView) {
                    CircleImageView circle = (CircleImageView) vh.thumbnailImage;
                    // Boosted profiles get a gold border 4 wide. Others get a dark border 2 wide.
                    circle.setBorderColor(Color.parseColor(user.isProfileBoostActive() ? "#FFD700" : "#202A3C"));
                    circle.setBorderWidth(user.isProfileBoostActive() ? 4 : 2);
                }
                int defaultAvatar = user.getDefaultAvatarResId();
                ((RequestBuilder)((RequestBuilder)Glide.with(context)
                    .load(user.getAvatarUrl()).placeholder(defaultAvatar)).error(defaultAvatar)).into(vh.thumbnailImage);
                if (currentUserId != null && currentUserId.equals(user.getId())) {
                    vh.sizeText.setVisibility(View.GONE);
                } else {
                    vh.sizeText.setVisibility(View.VISIBLE);
                    boolean isFollowing = user.getId() != null && followingIds.contains(user.getId());
                    applyFollowStyle(vh.sizeText, isFollowing);
                    vh.sizeText.setOnClickListener(new ActionClickListener(this, context, vh, user, 16));
                }
                vh.itemView.setOnClickListener(new ItemClickListener(this, user, context, 26));
                break;
            }
        }
    }

    // Filters all users by name, username or bio, skipping blocked users
    public void filter(String charText) {
        // Rebuilds items from allUsers, always leaving out null and blocked users. An empty query
        // keeps all of them. Otherwise the query is lower-cased with Locale.ROOT and trimmed, then
        // matched as a substring of the name, username or bio. For example, " Ann " becomes "ann"
        // and matches the username "joanna". A whitespace-only query trims to "", which every user
        // matches.
        items.clear();
        if (TextUtils.isEmpty(charText)) {
            for (User user : (ArrayList<User>) allUsers) {
                if (user != null && !BlockManager.getInstance().isBlockedEither(user.getUid())) {
                    items.add(user);
                }
            }
        } else {
            charText = charText.toLowerCase(Locale.ROOT).trim();
            for (User user : (ArrayList<User>) allUsers) {
                if (user == null || BlockManager.getInstance().isBlockedEither(user.getUid())) continue;
                String name = user.getName() != null ? user.getName().toLowerCase(Locale.ROOT) : "";
                String username = user.getUsername() != null ? user.getUsername().toLowerCase(Locale.ROOT) : "";
                String bio = user.getBio() != null ? user.getBio().toLowerCase(Locale.ROOT) : "";
                if (name.contains(charText) || username.contains(charText) || bio.contains(charText)) {
                    items.add(user);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Both modes count every entry in items, ad placeholders included.
        switch (mode) {
            case 0:
            default:
                return items.size();
        }
    }

    // Sorts the users and, when ads are enabled, inserts an ad placeholder after every fifth user
    public void setUsers(ArrayList list) {
        // Sorts the caller's list in place before it is mixed with ads.
        Collections.sort(list, new ModelComparator(25));
        ArrayList mixed = new ArrayList();
        int counter = 0;
        int adIndex = 1;
        boolean adsEnabled = AdManager.getInstance().getConfig().adsEnabled;
        for (User user : (ArrayList<User>) list) {
            mixed.add(user);
            ++counter;
            // An ad follows each complete group of five users. With ads on, 12 users give 14 rows:
            // ad_search_1 after the 5th and ad_search_2 after the 10th, with none after the last
            // two.
            if (adsEnabled && counter % 5 == 0) {
                // The placeholder has only its uid set, and the "ad_" prefix is what makes
                // getItemViewType return 1.
                User ad = new User();
                ad.setUid("ad_search_" + adIndex++);
                mixed.add(ad);
            }
        }
        // Only items is replaced. allUsers is untouched, so a later filter works from allUsers and
        // not from these rows.
        items = mixed;
        notifyDataSetChanged();
    }

    // Replaces the users (skipping blocked ones) and, if given, the following ids
    public void updateData(List users, Set followingIdsList) {
        ArrayList<User> list = (ArrayList<User>) allUsers;
        // Clears the list in place, so allUsers keeps its identity while its contents are
        // replaced.
        list.clear();
        if (users != null) {
            for (User user : (List<User>) users) {
                if (user != null && !BlockManager.getInstance().isBlockedEither(user.getUid())) {
                    list.add(user);
                }
            }
        }
        items.clear();
        // Copies the kept users into items, so later filtering of items leaves allUsers whole.
        items.addAll(list);
        // A null set keeps the previous following ids, while an empty set clears them.
        if (followingIdsList != null) {
            followingIds.clear();
            followingIds.addAll(followingIdsList);
        }
        notifyDataSetChanged();
    }
}
