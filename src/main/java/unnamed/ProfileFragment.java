/*
 * Builds the signed-in user's own profile screen from Firestore: a header, quick-info chips, three
 * count figures and a grid with Posts, Media and Likes tabs. onCreateView binds the views, wires
 * the buttons and starts the first load, and onResume and onHiddenChanged run refreshProfile and
 * loadAuthoredPosts again. Post loading is a chain of three queries whose results are merged by
 * document id and handed to populatePosts. populatePosts fills the Posts and Media lists and then
 * starts a second chain that fills the Likes lists. selectTab gives the current tab's lists to a
 * new grid adapter. The count setters use the on-screen text and view tags as shared state, so
 * figures from several sources settle on one value.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.AggregateSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each tab keeps ten parallel lists, and index i in every list of a set describes the same post.
 * The fill loops add to all ten lists of a set together, and any change to one list must keep that
 * lock-step, because the adapter receives all ten for a tab.
 */
public class ProfileFragment extends Fragment {

    // ── Services ──────────────────────────────────────────────────────────
    public FirebaseFirestore firestore;
    public FirebaseAuth auth;

    // ── State ─────────────────────────────────────────────────────────────
    public User currentUser;
    /**
     * Handle for the live coin-balance listener. onDestroyView removes it so the callback stops
     * writing into the text view of a destroyed layout.
     */
    private ListenerRegistration coinsListener;

    // ── Header comps ──────────────────────────────────────────────────────
    public ImageView coverImage;
    public ImageView avatarImage;
    public ImageView verifiedImage;
    public TextView nameText;
    public TextView usernameText;
    public TextView bioText;
    public TextView locationText;
    public TextView websiteText;
    public View websiteLayout;
    public View locationOnlineLayout;
    public View interestChipsLayout;

    // ── Stats comps ───────────────────────────────────────────────────────
    public TextView postsCountText;
    public TextView followersCountText;
    public TextView followingCountText;

    // ── Quick-info chips comps ────────────────────────────────────────────
    public TextView orientationText, genderText, pronounsText;
    public TextView orientationIcon, genderIcon, pronounsIcon;
    public View orientationCard, genderCard, pronounsCard;

    // ── Tab state ─────────────────────────────────────────────────────────
    public View tabPosts, tabMedia, tabLikes;
    public TextView tabPostsLabel, tabMediaLabel, tabLikesLabel;
    public View postsIndicator, mediaIndicator, likesIndicator;
    public RecyclerView postsGrid;
    /**
     * Written by selectTab and read back by populatePosts, populateLikedPosts and
     * loadPostDocuments, so the chosen tab survives reloads. selectTab treats any value other than
     * 0 or 1 as the Likes tab.
     */
    public int currentTab = 0; // 0 = Posts, 1 = Media, 2 = Likes

    // ── Profile shimmer & content ─────────────────────────────────────────
    public View shimmerLayout;
    public View contentScroll;

    // ── Empty state ───────────────────────────────────────────────────────
    public View emptyStateLayout;
    public TextView emptyIcon;
    public TextView emptyTitle;
    public TextView emptySubtitle;

    // ── Pull to refresh ───────────────────────────────────────────────────
    public SwipeRefreshLayout refreshLayout;

    // ── Caches for data ───────────────────────────────────────────────────
    public final ArrayList<String> postThumbs = new ArrayList<>();
    public final ArrayList<String> postLikes = new ArrayList<>();
    public final ArrayList<String> postComments = new ArrayList<>();
    public final ArrayList<String> postViews = new ArrayList<>();
    public final ArrayList<String> postIds = new ArrayList<>();
    public final ArrayList<String> postCaptions = new ArrayList<>();
    public final ArrayList<String> postAuthorIds = new ArrayList<>();
    public final ArrayList<String> postAuthorNames = new ArrayList<>();
    public final ArrayList<String> postAuthorHandles = new ArrayList<>();
    public final ArrayList<String> postAuthorAvatars = new ArrayList<>();

    /**
     * Media tab lists: the subset of the merged posts that are detected as video and have a
     * non-empty thumbnail, kept in the same sorted order.
     */
    public final ArrayList<String> mediaThumbs = new ArrayList<>();
    public final ArrayList<String> mediaLikes = new ArrayList<>();
    public final ArrayList<String> mediaComments = new ArrayList<>();
    public final ArrayList<String> mediaViews = new ArrayList<>();
    public final ArrayList<String> mediaIds = new ArrayList<>();
    public final ArrayList<String> mediaCaptions = new ArrayList<>();
    public final ArrayList<String> mediaAuthorIds = new ArrayList<>();
    public final ArrayList<String> mediaAuthorNames = new ArrayList<>();
    public final ArrayList<String> mediaAuthorHandles = new ArrayList<>();
    public final ArrayList<String> mediaAuthorAvatars = new ArrayList<>();

    /**
     * Likes tab lists, filled by populateLikedPosts in the order the post fetches complete, not in
     * the order of the likes.
     */
    public final ArrayList<String> likedThumbs = new ArrayList<>();
    public final ArrayList<String> likedLikes = new ArrayList<>();
    public final ArrayList<String> likedComments = new ArrayList<>();
    public final ArrayList<String> likedViews = new ArrayList<>();
    public final ArrayList<String> likedIds = new ArrayList<>();
    public final ArrayList<String> likedCaptions = new ArrayList<>();
    public final ArrayList<String> likedAuthorIds = new ArrayList<>();
    public final ArrayList<String> likedAuthorNames = new ArrayList<>();
    public final ArrayList<String> likedAuthorHandles = new ArrayList<>();
    public final ArrayList<String> likedAuthorAvatars = new ArrayList<>();

    // ════════════════════════════════════════════════════════════════════════
    //  LIFECYCLE
    // ════════════════════════════════════════════════════════════════════════

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // ── Services ───────────────────────────────────────────────
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        // ── Views ──────────────────────────────────────────────────
        coverImage = view.findViewById(R.id.imgCoverBackdrop);
        avatarImage = view.findViewById(R.id.imgProfileAvatar);
        verifiedImage = view.findViewById(R.id.imgProfileVerified);
        shimmerLayout = view.findViewById(R.id.layoutProfileShimmer);
        contentScroll = view.findViewById(R.id.scrollProfileContent);

        // Re-lay out the header once the cover image has been measured
        if (coverImage != null) {
            // The runnable runs after the current layout pass. isAdded is checked because the
            // fragment may already be detached by the time it runs.
            coverImage.post(() -> {
                if (isAdded()) {
                    view.requestLayout();
                }
            });
        }
        if (avatarImage != null) {
            // Opens the story viewer on the user's own stories. If the profile has not loaded yet,
            // the user_id extra is null and the thumbnail is an empty string.
            avatarImage.setOnClickListener(v -> {
                if (isAdded()) {
                    Intent intent = new Intent(requireContext(), com.belrotro.sangfy.ui.home.ViewStoryActivity.class);
                    // The viewer loads the stories of user_id.
                    intent.putExtra("user_id", currentUser != null ? currentUser.getUid() : null);
                    intent.putExtra("storyId", "main_story");
                    intent.putExtra("uploaderName", "Your Story");
                    intent.putExtra("thumbnailUrl", currentUser != null && currentUser.getAvatarUrl() != null ? currentUser.getAvatarUrl() : "");
                    intent.putExtra("isOwnStory", true);
                    intent.putExtra("startIndex", 0);
                    startActivity(intent);
                }
            });
        }

    // Info Views
    nameText = view.findViewById(R.id.txtProfileName);
        usernameText = view.findViewById(R.id.txtProfileUsername);
        bioText = view.findViewById(R.id.txtProfileBio);
        locationText = view.findViewById(R.id.txtProfileLocation);
        websiteLayout = view.findViewById(R.id.layoutProfileWebsite);
        websiteText = view.findViewById(R.id.txtProfileWebsite);

    // Stats Views
    postsCountText = view.findViewById(R.id.txtPostsCount);
        followersCountText = view.findViewById(R.id.txtFollowersCount);
        followingCountText = view.findViewById(R.id.txtFollowingCount);

    // Quick Chips Views
    orientationText = view.findViewById(R.id.txtOrientation);
        genderText = view.findViewById(R.id.txtProfileGender);
        pronounsText = view.findViewById(R.id.txtPronouns);
        orientationIcon = view.findViewById(R.id.iconOrientation);
        genderIcon = view.findViewById(R.id.iconGender);
        pronounsIcon = view.findViewById(R.id.iconPronouns);
        orientationCard = view.findViewById(R.id.cardOrientation);
        genderCard = view.findViewById(R.id.cardGender);
        pronounsCard = view.findViewById(R.id.cardPronouns);

    // Helper cards and layouts
    locationOnlineLayout = view.findViewById(R.id.layoutProfileLocationOnline);
        interestChipsLayout = view.findViewById(R.id.layoutInterestChips);

    // Tab Views
    tabPosts = view.findViewById(R.id.tabPosts);
        tabMedia = view.findViewById(R.id.tabMedia);
        tabLikes = view.findViewById(R.id.tabLikes);

        tabPostsLabel = view.findViewById(R.id.txtTabPosts);
        tabMediaLabel = view.findViewById(R.id.txtTabMedia);
        tabLikesLabel = view.findViewById(R.id.txtTabLikes);

        postsIndicator = view.findViewById(R.id.indicatorPosts);
        mediaIndicator = view.findViewById(R.id.indicatorMedia);
        likesIndicator = view.findViewById(R.id.indicatorLikes);

    // Empty state Views
    emptyStateLayout = view.findViewById(R.id.layoutProfileEmptyState);
        emptyIcon = view.findViewById(R.id.txtProfileEmptyIcon);
        emptyTitle = view.findViewById(R.id.txtProfileEmptyTitle);
        emptySubtitle = view.findViewById(R.id.txtProfileEmptySubtitle);

        // Each tab button passes its index, which selectTab uses both to pick the lists and to
        // style the labels.
        if (tabPosts != null) tabPosts.setOnClickListener(v -> selectTab(0));
        if (tabMedia != null) tabMedia.setOnClickListener(v -> selectTab(1));
        if (tabLikes != null) tabLikes.setOnClickListener(v -> selectTab(2));

    // Pull-to-refresh
    refreshLayout = view.findViewById(R.id.swipeRefreshProfile);
        // The same view as contentScroll, looked up again with its scroll type so the refresh
        // callback can ask whether it can still scroll up.
        NestedScrollView rootScrollView = view.findViewById(R.id.scrollProfileContent);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.purple_light, R.color.purple_dark);
            refreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_card);
            // Returning true tells the refresh layout that the child can still scroll up, so a
            // downward swipe scrolls the content. The refresh gesture starts only once the scroll
            // view is at its top.
            refreshLayout.setOnChildScrollUpCallback((parent, child) -> rootScrollView != null && rootScrollView.canScrollVertically(-1));
            // A pull reruns only the post loading chain. populatePosts, or the liked-posts
            // callbacks, stop the spinner when that chain ends.
            refreshLayout.setOnRefreshListener(this::loadAuthoredPosts);
        }

        // Setup Grid
        postsGrid = view.findViewById(R.id.rvProfileGrid);
        if (postsGrid != null) {
            // The column count comes from an integer resource, so resource qualifiers can give a
            // different count per configuration.
            int spanCount = getResources().getInteger(R.integer.grid_columns_profile);
            postsGrid.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        }

        // Top App Bar Actions
        View btnBack = view.findViewById(R.id.btnProfileBack);
        if (btnBack != null) btnBack.setOnClickListener(v -> Navigation.findNavController(v).popBackStack());

        View btnSettings = view.findViewById(R.id.btnProfileSettings);
        if (btnSettings != null) btnSettings.setOnClickListener(v -> startActivity(new Intent(requireContext(), SettingsActivity.class)));

        // Rewards banner click listener
        View cardRewardsBanner = view.findViewById(R.id.cardProfileRewardsBanner);
        if (cardRewardsBanner != null) cardRewardsBanner.setOnClickListener(v -> startActivity(new Intent(requireContext(), RewardsActivity.class)));

        // The balance view is wired only if a user is signed in when the view is created. A
        // sign-in that happens later does not attach the listener.
        TextView txtProfilePointsBalance = view.findViewById(R.id.txtProfilePointsBalance);
        if (txtProfilePointsBalance != null && auth.getCurrentUser() != null) {
            FirebaseHelper helper = FirebaseHelper.getInstance();
            String uid = auth.getCurrentUser().getUid();
            // Live coin balance from the user document
            coinsListener = helper.firestore.collection("users").document(uid).addSnapshotListener((snapshot, error) -> {
                if (!isAdded() || snapshot == null) return;
                User user = snapshot.toObject(User.class);
                long coins = user != null ? user.getPoints() : 0;
                // For example, 120 points show as "120 Coins". The value is not passed through
                // formatCount, so large balances are not shortened.
                txtProfilePointsBalance.setText(coins + " Coins");
            });
        }

        // Profile Ad container & AdManager integration
        FrameLayout layoutProfileAdContainer = view.findViewById(R.id.layoutProfileAdContainer);
        if (layoutProfileAdContainer != null && getContext() != null) {
            // The container is passed to AdManager together with a context, and only when the
            // fragment currently has a context.
            AdManager.getInstance().loadBannerWithRefresh(layoutProfileAdContainer, getContext());
        }

        View btnEditProfile = view.findViewById(R.id.btnEditProfile);
        if (btnEditProfile != null) btnEditProfile.setOnClickListener(v -> startActivity(new Intent(requireContext(), EditProfileActivity.class)));

        View btnShareProfile = view.findViewById(R.id.btnShareProfile);
        if (btnShareProfile != null) btnShareProfile.setOnClickListener(v -> shareProfile());

        // ── PROFILE VISITOR BANNER & BUTTON HANDLERS ──────────────
        View btnProfileVisitors = view.findViewById(R.id.btnProfileVisitors);
        if (btnProfileVisitors != null) {
            btnProfileVisitors.setOnClickListener(v -> startActivity(new Intent(requireContext(), com.belrotro.sangfy.ui.profile.ProfileVisitorsActivity.class)));
        }
        View cardProfileVisitorsBanner = view.findViewById(R.id.cardProfileVisitorsBanner);
        if (cardProfileVisitorsBanner != null) {
            cardProfileVisitorsBanner.setOnClickListener(v -> startActivity(new Intent(requireContext(), com.belrotro.sangfy.ui.profile.ProfileVisitorsActivity.class)));
        }

        View btnChangeProfileAvatar = view.findViewById(R.id.btnChangeProfileAvatar);
        if (btnChangeProfileAvatar != null) {
            btnChangeProfileAvatar.setOnClickListener(v -> startActivity(new Intent(requireContext(), EditProfileActivity.class)));
        }

        // If the layout has no clickable followers row, the count text itself takes the click.
        // Argument 0 opens the followers list first, and 1 opens the following list.
        View layoutFollowers = view.findViewById(R.id.layoutProfileFollowers);
        if (layoutFollowers != null) {
            layoutFollowers.setOnClickListener(v -> openFollowers(0));
        } else if (followersCountText != null) {
            followersCountText.setOnClickListener(v -> openFollowers(0));
        }

        View layoutFollowing = view.findViewById(R.id.layoutProfileFollowing);
        if (layoutFollowing != null) {
            layoutFollowing.setOnClickListener(v -> openFollowers(1));
        } else if (followingCountText != null) {
            followingCountText.setOnClickListener(v -> openFollowers(1));
        }

        // Load content
        refreshProfile();
        loadAuthoredPosts();

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshProfile();
            loadAuthoredPosts();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshProfile();
        loadAuthoredPosts();
    }

    @Override
    public void onDestroyView() {
        // The registration is removed before super.onDestroyView, while the view it writes to
        // still exists.
        if (coinsListener != null) {
            coinsListener.remove();
            coinsListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Does nothing until refreshProfile has stored currentUser. A missing username falls back to
     * "user" and a missing name falls back to the username. For example, a user with username
     * "ana" and no name gets "Check out ana's profile!" followed by the link on a new line.
     */
    private void shareProfile() {
        User user = currentUser;
        if (user == null) return;
        String username = user.getUsername() != null ? user.getUsername() : "user";
        String shareLink = "https://profiles.example/u/" + username;
        String shareText = "Check out " + (user.getName() != null ? user.getName() : username) + "'s profile!\n" + shareLink;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share Profile");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lets the user pick the target app each time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(intent, "Share profile via"));
    }

    // ════════════════════════════════════════════════════════════════════════
    //  REFRESH PROFILE from Firestore
    // ════════════════════════════════════════════════════════════════════════

    public final void refreshProfile() {
        // With nobody signed in there is no document to wait for, so the shimmer is dropped and
        // any refresh spinner is stopped right away.
        FirebaseUser fu = auth.getCurrentUser();
        if (fu == null) {
            showContent(); // Show content so user is not stuck on shimmer
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            return;
        }
        FirebaseUser signedInUser = fu;

        // Load actual counts asynchronously
        loadFollowCounts(signedInUser.getUid());

        // The shimmer appears only on the first load. Later refreshes keep the old content on
        // screen while the fetch runs.
        if (shimmerLayout != null && currentUser == null)
            shimmerLayout.setVisibility(View.VISIBLE);
        if (contentScroll != null && currentUser == null)
            contentScroll.setVisibility(View.INVISIBLE);

        firestore.collection("users")
                .document(signedInUser.getUid())
                .get()
                .addOnSuccessListener(doc -> {
                    // Every path after this check calls showContent, so a missing or unreadable
                    // document still ends the shimmer.
                    if (!isAdded()) return;
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    if (doc == null || !doc.exists()) {
                        showContent(); // Show content so user is not stuck on shimmer
                        return;
                    }
                    User user = doc.toObject(User.class);
                    if (user == null) {
                        showContent(); // Show content so user is not stuck on shimmer
                        return;
                    }
                    // The model's mapping skips location and orientation; they are read from the
                    // document as the user profile screen does.
                    user.setLocation(LocationHelper.extractLocation(doc));
                    user.setOrientation(doc.getString("orientation"));
                    // currentUser is stored before the header is filled, so later selectTab,
                    // shareProfile and loadAuthoredPosts calls see the loaded name and handle.
                    currentUser = user;
                    showContent();
                    populateHeader(user);
                    populateQuickInfo(user);

                    // Counts stored on the user doc; only raise the displayed values
                    long docPostsCount = readFirstLong(doc, "postsCount", "postCount", "messagesCount", "messageCount");
                    long docFollowersCount = readFirstLong(doc, "followersCount", "followerCount", "followers");
                    long docFollowingCount = readFirstLong(doc, "followingCount", "followsCount", "following");
                    setPostsCount(docPostsCount);
                    setFollowersCount(docFollowersCount);
                    setFollowingCount(docFollowingCount);
                })
                .addOnFailureListener(e -> {
                    // A failed fetch still ends the shimmer and the spinner. The error message is
                    // shown in a short toast.
                    if (!isAdded()) return;
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    showContent();
                    Toast.makeText(getContext(),
                            "Sync failed: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                });
    }

    // ════════════════════════════════════════════════════════════════════════
    //  POPULATE HEADER
    // ════════════════════════════════════════════════════════════════════════

    private void populateHeader(User user) {
        // Every view below is null-checked, so a layout without one of these ids still fills the
        // others.
        if (!isAdded()) return;

        // Name & username
        if (nameText != null)
            nameText.setText(user.getName() != null ? user.getName() : "User");
        if (usernameText != null)
            usernameText.setText("@" + (user.getUsername() != null ? user.getUsername() : "user"));

        // Verified badge
        if (verifiedImage != null)
            verifiedImage.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);

        // Avatar
        if (avatarImage != null)
            Glide.with(this).load(user.getAvatarUrl()).placeholder(user.getDefaultAvatarResId()).error(user.getDefaultAvatarResId()).into(avatarImage);

        // Location or add-location
        if (locationText != null) {
            // The text stays visible even with no location, because it then shows the add-location
            // prompt. Whether the row is shown is decided further down.
            if (user.getLocation() != null && !user.getLocation().isEmpty()) {
                locationText.setText(user.getLocation());
                locationText.setVisibility(View.VISIBLE);
            } else {
                locationText.setText("+ Add location");
                locationText.setVisibility(View.VISIBLE);
            }
        }

        // Website
        if (websiteLayout != null && websiteText != null) {
            String web = user.getWebsite();
            if (web != null && !web.isEmpty()) {
                websiteText.setText(web);
                websiteLayout.setVisibility(View.VISIBLE);
                // The lambda captures this particular web value. openWebsiteUrl adds a scheme if
                // the value has none.
                websiteLayout.setOnClickListener(v -> openWebsiteUrl(web));
            } else {
                websiteLayout.setVisibility(View.GONE);
            }
        }

        // Bio — hide if empty
        if (bioText != null) {
            String bio = user.getBio();
            if (bio != null && !bio.isEmpty()) {
                bioText.setText(bio);
                bioText.setVisibility(View.VISIBLE);
            } else {
                bioText.setVisibility(View.GONE);
            }
        }

        // Online status
        Boolean isOnline = user.isOnline();
        // The online marker is appended to the current location text. For example, a location of
        // "Lisbon" becomes "Lisbon" followed by the online suffix. With no location, the whole
        // text, including the add-location prompt, is replaced by the online label.
        if (isOnline != null && isOnline) {
            if (locationText != null)
                locationText.setText(user.getLocation() != null && !user.getLocation().isEmpty()
                        ? locationText.getText() + " • 🟢 Online"
                        : "🟢 Online");
        }

        // Hide location row if nothing set
        if (locationOnlineLayout != null) {
            // The row is hidden when there is neither a location nor online status, which also
            // hides the add-location prompt that was set above.
            boolean hasLoc = user.getLocation() != null && !user.getLocation().isEmpty();
            boolean online = isOnline != null && isOnline;
            locationOnlineLayout.setVisibility((hasLoc || online) ? View.VISIBLE : View.GONE);
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  POPULATE QUICK-INFO CHIPS
    // ════════════════════════════════════════════════════════════════════════

    private void populateQuickInfo(User user) {
        // Each chip is shown only when safe() returns a value, so a null field and an empty field
        // both hide the chip. Shown chips are made non-clickable.
        if (!isAdded()) return;

        // ── Orientation chip ─────────────────────────────────────
        String orientation = safe(user.getOrientation());
        if (orientation != null) {
            if (orientationText != null) orientationText.setText(orientation);
            if (orientationIcon != null) orientationIcon.setText("♡");
            if (orientationCard != null)
                orientationCard.setVisibility(View.VISIBLE);
            if (orientationCard != null) orientationCard.setClickable(false);
        } else {
            if (orientationCard != null)
                orientationCard.setVisibility(View.GONE);
        }

        // ── Gender chip ──────────────────────────────────────────
        String gender = safe(user.getGender());
        if (gender != null) {
            if (genderText != null) genderText.setText(gender);
            // genderEmoji picks the icon from keywords in the text, and unknown values get the
            // generic icon.
            if (genderIcon != null) genderIcon.setText(genderEmoji(gender));
            if (genderCard != null)
                genderCard.setVisibility(View.VISIBLE);
            if (genderCard != null) genderCard.setClickable(false);
        } else {
            if (genderCard != null)
                genderCard.setVisibility(View.GONE);
        }

        // ── Pronouns chip ────────────────────────────────────────
        String pronouns = safe(user.getPronouns());
        if (pronouns != null) {
            if (pronounsText != null) pronounsText.setText(pronouns);
            if (pronounsIcon != null) pronounsIcon.setText("\ud83d\udc64");
            if (pronounsCard != null)
                pronounsCard.setVisibility(View.VISIBLE);
            if (pronounsCard != null) pronounsCard.setClickable(false);
        } else {
            if (pronounsCard != null)
                pronounsCard.setVisibility(View.GONE);
        }

        // ── Interests chips ───────────────────────────────────────
        if (interestChipsLayout != null)
            interestChipsLayout.setVisibility(View.VISIBLE);
    }

    // ════════════════════════════════════════════════════════════════════════
    //  TAB MANAGEMENT & DATA LOADERS
    // ════════════════════════════════════════════════════════════════════════

    public final void selectTab(int tab) {
        // currentTab is stored before the isAdded check, so a tab picked while the fragment is
        // detached is still used the next time populatePosts runs.
        currentTab = tab;
        if (!isAdded() || getContext() == null) return;

        int activeColor = getResources().getColor(R.color.purple_light);
        int inactiveColor = getResources().getColor(R.color.text_secondary);

        if (tabPostsLabel != null)
            tabPostsLabel.setTextColor(tab == 0 ? activeColor : inactiveColor);
        if (tabMediaLabel != null)
            tabMediaLabel.setTextColor(tab == 1 ? activeColor : inactiveColor);
        if (tabLikesLabel != null)
            tabLikesLabel.setTextColor(tab == 2 ? activeColor : inactiveColor);

        if (postsIndicator != null)
            postsIndicator.setVisibility(tab == 0 ? View.VISIBLE : View.INVISIBLE);
        if (mediaIndicator != null)
            mediaIndicator.setVisibility(tab == 1 ? View.VISIBLE : View.INVISIBLE);
        if (likesIndicator != null)
            likesIndicator.setVisibility(tab == 2 ? View.VISIBLE : View.INVISIBLE);

        ArrayList<String> t, l, c, v;
        ArrayList<String> ids;
        ArrayList<String> cp, aid, anm, ahn, aav;

        // Picks the list set for the tab. Any index other than 0 or 1 falls through to the Likes
        // lists.
        if (tab == 0) {
            t = postThumbs; l = postLikes; c = postComments; v = postViews; ids = postIds;
            cp = postCaptions; aid = postAuthorIds; anm = postAuthorNames; ahn = postAuthorHandles; aav = postAuthorAvatars;
        } else if (tab == 1) {
            t = mediaThumbs; l = mediaLikes; c = mediaComments; v = mediaViews; ids = mediaIds;
            cp = mediaCaptions; aid = mediaAuthorIds; anm = mediaAuthorNames; ahn = mediaAuthorHandles; aav = mediaAuthorAvatars;
        } else {
            t = likedThumbs; l = likedLikes; c = likedComments; v = likedViews; ids = likedIds;
            cp = likedCaptions; aid = likedAuthorIds; anm = likedAuthorNames; ahn = likedAuthorHandles; aav = likedAuthorAvatars;
        }

        // The uid falls back to the signed-in account and then to an empty string, so the adapter
        // never gets a null uid from this path.
        String curUid;
        if (currentUser != null) {
            curUid = currentUser.getUid();
        } else {
            FirebaseUser fu = auth.getCurrentUser();
            curUid = fu != null ? fu.getUid() : "";
        }
        // The fallbacks apply only when currentUser is null. A loaded user whose name, username or
        // avatar is null passes those nulls through.
        String curName = currentUser != null ? currentUser.getName() : "User";
        String curHandle = currentUser != null ? currentUser.getUsername() : "user";
        String curAvatar = currentUser != null ? currentUser.getAvatarUrl() : "";

        if (postsGrid != null) {
            // A new adapter is built on every call with the lists for the chosen tab and the
            // viewer's own identity, instead of the current adapter being told about changes.
            ProfileFeedAdapter adapter = new ProfileFeedAdapter(
                    t, l, c, v, ids, cp, aid, anm, ahn, aav,
                    curUid, curName, curHandle, curAvatar);
            postsGrid.setAdapter(adapter);
        }

        // Handle empty state
        if (emptyStateLayout != null) {
            // The thumbnail list decides whether the tab is empty. Because the lists move in
            // lock-step, any list of the set would give the same answer.
            if (t.isEmpty()) {
                emptyStateLayout.setVisibility(View.VISIBLE);
                if (postsGrid != null) postsGrid.setVisibility(View.GONE);

                if (tab == 0) {
                    if (emptyIcon != null) emptyIcon.setText("\ud83d\uddbc\ufe0f");
                    if (emptyTitle != null) emptyTitle.setText("No posts yet");
                    if (emptySubtitle != null) emptySubtitle.setText("Posts and tags will appear here");
                } else if (tab == 1) {
                    if (emptyIcon != null) emptyIcon.setText("\ud83c\udfac");
                    if (emptyTitle != null) emptyTitle.setText("No media posts");
                    if (emptySubtitle != null) emptySubtitle.setText("Photos and videos you upload will appear here");
                } else {
                    if (emptyIcon != null) emptyIcon.setText("\ud83e\udd0d");
                    if (emptyTitle != null) emptyTitle.setText("No liked posts yet");
                    if (emptySubtitle != null) emptySubtitle.setText("Posts you like will appear here");
                }
            } else {
                emptyStateLayout.setVisibility(View.GONE);
                if (postsGrid != null) postsGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void loadAuthoredPosts() {
        FirebaseUser fu = auth.getCurrentUser();
        if (fu == null) {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            return;
        }
        String uid = fu.getUid();
        // The handle is normalised for the mention query, so "@Ana " becomes "ana". It stays empty
        // until refreshProfile has stored currentUser.
        String handle = currentUser != null && currentUser.getUsername() != null
                ? currentUser.getUsername().replace("@", "").toLowerCase().trim() : "";

        // Keyed by document id, so a post that the user both wrote and is mentioned in is kept
        // once. A later query's snapshot for the same id replaces the earlier one.
        final Map<String, DocumentSnapshot> merged = new HashMap<>();

        // Posts written by the user; posts mentioning the user are merged in afterwards
        firestore.collection("posts")
                .whereEqualTo("authorId", uid)
                .limit(50L)
                .get()
                .addOnSuccessListener(qs -> {
                    if (qs != null) {
                        for (DocumentSnapshot doc : qs) {
                            merged.put(doc.getId(), doc);
                        }
                    }
                    loadPostsMentioningId(uid, handle, merged);
                })
                .addOnFailureListener(e -> loadPostsMentioningId(uid, handle, merged));
    }

    /**
     * Second step of the chain: adds up to 20 posts whose mentionedUserIds array contains the uid,
     * then hands over to the username step on success or failure.
     */
    public final void loadPostsMentioningId(String uid, String handle, Map<String, DocumentSnapshot> merged) {
        firestore.collection("posts")
                .whereArrayContains("mentionedUserIds", uid)
                .limit(20L)
                .get()
                .addOnSuccessListener(qs -> {
                    if (qs != null) {
                        for (DocumentSnapshot doc : qs) {
                            merged.put(doc.getId(), doc);
                        }
                    }
                    loadPostsMentioningUsername(handle, merged);
                })
                .addOnFailureListener(e -> loadPostsMentioningUsername(handle, merged));
    }

    /**
     * Last step: adds up to 20 posts whose mentionedUsernames array contains the handle. Success
     * and failure both call populatePosts with whatever the map holds.
     */
    public final void loadPostsMentioningUsername(String handle, Map<String, DocumentSnapshot> merged) {
        firestore.collection("posts")
                .whereArrayContains("mentionedUsernames", handle)
                .limit(20L)
                .get()
                .addOnSuccessListener(qs -> {
                    if (qs != null) {
                        for (DocumentSnapshot doc : qs) {
                            merged.put(doc.getId(), doc);
                        }
                    }
                    populatePosts(merged);
                })
                .addOnFailureListener(e -> populatePosts(merged));
    }

    /**
     * The ids of the documents in the user's likes subcollection are used as post ids. The
     * contains check drops repeated ids before any post is fetched.
     */
    public final void loadLikedPosts(String uid) {
        if (uid == null || uid.isEmpty()) return;
        PathBuilder.subcollection(firestore, "users", uid, "likes")
                .limit(50L)
                .get()
                .addOnSuccessListener(snap -> {
                    if (!isAdded()) return;
                    // The spinner is stopped here as well, because this chain can end after
                    // populatePosts has already cleared it.
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    ArrayList<String> likedPostIds = new ArrayList<>();
                    if (snap != null) {
                        for (DocumentSnapshot doc : snap) {
                            String likedPostId = doc.getId();
                            if (!likedPostIds.contains(likedPostId)) likedPostIds.add(likedPostId);
                        }
                    }
                    loadPostDocuments(likedPostIds);
                })
                .addOnFailureListener(e -> {
                    if (!isAdded()) return;
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                });
    }

    /**
     * With no likes, the Likes tab is redrawn from whatever its lists already hold, and no post
     * fetches are made.
     */
    public final void loadPostDocuments(ArrayList<String> likedPostIds) {
        if (likedPostIds.isEmpty()) {
            if (currentTab == 2) selectTab(2);
            return;
        }

        final ArrayList<DocumentSnapshot> likedDocs = new ArrayList<>();
        // One fetch per liked id runs in parallel. The counter starts at the number of ids and
        // goes down once per completion, whether it succeeded or not, so the last completion
        // triggers populateLikedPosts. For example, 3 ids with one deleted post count 3, 2, 1, 0
        // and populate 2 documents.
        AtomicInteger counter = new AtomicInteger(likedPostIds.size());

        for (String pid : likedPostIds) {
            firestore.collection("posts").document(pid).get().addOnCompleteListener(task -> {
                // Posts that have been deleted or that failed to load are skipped, but they still
                // count toward the counter.
                if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                    likedDocs.add(task.getResult());
                }
                if (counter.decrementAndGet() == 0) {
                    populateLikedPosts(likedDocs);
                }
            });
        }
    }

    public final void populatePosts(Map<String, DocumentSnapshot> postDocMap) {
        // Clears and rebuilds only the Posts and Media lists. The Likes lists are rebuilt
        // separately by populateLikedPosts.
        if (!isAdded()) return;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);

        // Clear lists
        postThumbs.clear(); postLikes.clear(); postComments.clear(); postViews.clear();
        postIds.clear(); postCaptions.clear(); postAuthorIds.clear(); postAuthorNames.clear(); postAuthorHandles.clear(); postAuthorAvatars.clear();
        mediaThumbs.clear(); mediaLikes.clear(); mediaComments.clear(); mediaViews.clear();
        mediaIds.clear(); mediaCaptions.clear(); mediaAuthorIds.clear(); mediaAuthorNames.clear(); mediaAuthorHandles.clear(); mediaAuthorAvatars.clear();

        ArrayList<DocumentSnapshot> sortedList = new ArrayList<>(postDocMap.values());
        // The merged values are sorted before the lists are built, so grid order follows
        // ModelComparator and not the order of the queries.
        sortedList.sort(new ModelComparator(21));

        for (DocumentSnapshot doc : sortedList) {
            // The thumbnail is tried from thumbnailUrl, then imageUrl, then mediaUrl, then the
            // first media item's url, then the first mediaUrls entry, and finally falls back to an
            // empty string.
            String thumb = doc.getString("thumbnailUrl");
            if (thumb == null || thumb.isEmpty()) thumb = doc.getString("imageUrl");
            if (thumb == null || thumb.isEmpty()) thumb = doc.getString("mediaUrl");

            List<Map<String, Object>> media = (List<Map<String, Object>>) doc.get("media");
            if ((thumb == null || thumb.isEmpty()) && media != null && !media.isEmpty()) {
                Object urlObj = media.get(0).get("url");
                if (urlObj instanceof String) thumb = (String) urlObj;
            }

            List<String> mediaUrls = (List<String>) doc.get("mediaUrls");
            if ((thumb == null || thumb.isEmpty()) && mediaUrls != null && !mediaUrls.isEmpty()) {
                thumb = mediaUrls.get(0);
            }

            if (thumb == null || thumb.isEmpty()) thumb = "";

            // Media detection logic (Video/Reel check)
            String mediaType = doc.getString("mediaType");
            Boolean isVideoBool = doc.getBoolean("isVideo");
            // A post counts as video if it has the isVideo flag, a mediaType of "video" in any
            // case, or a thumbnail whose path ends in a video extension or contains "/video/". For
            // example, a thumbnail ending in ".mp4" marks the post as video.
            boolean isVideo = (isVideoBool != null && isVideoBool) ||
                    "video".equalsIgnoreCase(mediaType) ||
                    (thumb.endsWith(".mp4") || thumb.contains("/video/") || thumb.endsWith(".mov") || thumb.endsWith(".webm") || thumb.endsWith(".mkv") || thumb.endsWith(".3gp"));

            // If the first checks fail, every media item is checked by its type or url. This check
            // and the mediaUrls check below only look at .mp4, .mov and "/video/" paths.
            if (!isVideo && media != null && !media.isEmpty()) {
                for (Map<String, Object> item : media) {
                    if (item != null) {
                        String type = (String) item.get("type");
                        String url = (String) item.get("url");
                        if ("video".equalsIgnoreCase(type) || (url != null && (url.endsWith(".mp4") || url.contains("/video/") || url.endsWith(".mov")))) {
                            isVideo = true;
                            break;
                        }
                    }
                }
            }

            if (!isVideo && mediaUrls != null && !mediaUrls.isEmpty()) {
                for (String url : mediaUrls) {
                    if (url != null && (url.endsWith(".mp4") || url.contains("/video/") || url.endsWith(".mov"))) {
                        isVideo = true;
                        break;
                    }
                }
            }

            Long l = doc.getLong("likesCount");
            if (l == null) l = doc.getLong("likeCount");
            // likesCount is preferred over likeCount, and negative stored values are clamped, so
            // -3 shows as "0".
            String likesStr = l != null ? String.valueOf(Math.max(0L, l)) : "0";

            Long c = doc.getLong("commentsCount");
            if (c == null) c = doc.getLong("commentCount");
            String commentsStr = c != null ? String.valueOf(Math.max(0L, c)) : "0";

            // Views have only one field name and no fallback.
            Long v = doc.getLong("viewsCount");
            String viewsStr = v != null ? String.valueOf(Math.max(0L, v)) : "0";

            String cap = doc.getString("caption");
            // Only a null caption falls back to content, so an empty caption string stays empty
            // even if content has text.
            if (cap == null) cap = doc.getString("content");
            if (cap == null) cap = "";

            String ai = doc.getString("authorId");
            if (ai == null) ai = doc.getString("userId");
            if (ai == null) ai = "";

            // The author display fields are taken as stored, with no fallback, so they can be
            // null.
            String an = doc.getString("userName");
            String ah = doc.getString("userHandle");
            String aav = doc.getString("userAvatar");

            // A post with neither a thumbnail nor a caption is left out of the Posts tab.
            if (!thumb.isEmpty() || !cap.isEmpty()) {
                postThumbs.add(thumb); postLikes.add(likesStr); postComments.add(commentsStr); postViews.add(viewsStr);
                postIds.add(doc.getId()); postCaptions.add(cap);
                postAuthorIds.add(ai); postAuthorNames.add(an); postAuthorHandles.add(ah); postAuthorAvatars.add(aav);
            }

            // The Media tab needs both video detection and a thumbnail, so a video post without a
            // thumbnail appears only under Posts.
            if (isVideo && !thumb.isEmpty()) {
                mediaThumbs.add(thumb); mediaLikes.add(likesStr); mediaComments.add(commentsStr); mediaViews.add(viewsStr);
                mediaIds.add(doc.getId()); mediaCaptions.add(cap);
                mediaAuthorIds.add(ai); mediaAuthorNames.add(an); mediaAuthorHandles.add(ah); mediaAuthorAvatars.add(aav);
            }
        }

        // The list size only raises the posts figure. The aggregate count from loadFollowCounts
        // covers all authored posts, while this list holds up to 50 authored posts plus mentions.
        setPostsCount(postThumbs.size());

        // Load liked posts
        FirebaseUser fu = auth.getCurrentUser();
        if (fu != null) {
            loadLikedPosts(fu.getUid());
        }

        // Redraws the current tab. The Likes tab shows its previous lists until the liked chain
        // finishes.
        selectTab(currentTab);
    }

    /**
     * Uses the same field fallbacks as populatePosts but skips video detection, because the Likes
     * tab has no media split.
     */
    private void populateLikedPosts(ArrayList<DocumentSnapshot> likedDocs) {
        if (!isAdded()) return;
        likedThumbs.clear(); likedLikes.clear(); likedComments.clear(); likedViews.clear();
        likedIds.clear(); likedCaptions.clear(); likedAuthorIds.clear(); likedAuthorNames.clear(); likedAuthorHandles.clear(); likedAuthorAvatars.clear();

        for (DocumentSnapshot doc : likedDocs) {
            String thumb = doc.getString("thumbnailUrl");
            if (thumb == null || thumb.isEmpty()) thumb = doc.getString("imageUrl");
            if (thumb == null || thumb.isEmpty()) thumb = doc.getString("mediaUrl");

            List<Map<String, Object>> media = (List<Map<String, Object>>) doc.get("media");
            if ((thumb == null || thumb.isEmpty()) && media != null && !media.isEmpty()) {
                Object urlObj = media.get(0).get("url");
                if (urlObj instanceof String) thumb = (String) urlObj;
            }
            List<String> mediaUrls = (List<String>) doc.get("mediaUrls");
            if ((thumb == null || thumb.isEmpty()) && mediaUrls != null && !mediaUrls.isEmpty()) {
                thumb = mediaUrls.get(0);
            }
            if (thumb == null || thumb.isEmpty()) thumb = "";

            Long l = doc.getLong("likesCount");
            if (l == null) l = doc.getLong("likeCount");
            String likesStr = l != null ? String.valueOf(Math.max(0L, l)) : "0";

            Long c = doc.getLong("commentsCount");
            if (c == null) c = doc.getLong("commentCount");
            String commentsStr = c != null ? String.valueOf(Math.max(0L, c)) : "0";

            Long v = doc.getLong("viewsCount");
            String viewsStr = v != null ? String.valueOf(Math.max(0L, v)) : "0";

            String cap = doc.getString("caption");
            if (cap == null) cap = doc.getString("content");
            if (cap == null) cap = "";

            String ai = doc.getString("authorId");
            if (ai == null) ai = doc.getString("userId");
            if (ai == null) ai = "";

            String an = doc.getString("userName");
            String ah = doc.getString("userHandle");
            String aav = doc.getString("userAvatar");

            if (!thumb.isEmpty() || !cap.isEmpty()) {
                likedThumbs.add(thumb); likedLikes.add(likesStr); likedComments.add(commentsStr); likedViews.add(viewsStr);
                likedIds.add(doc.getId()); likedCaptions.add(cap);
                likedAuthorIds.add(ai); likedAuthorNames.add(an); likedAuthorHandles.add(ah); likedAuthorAvatars.add(aav);
            }
        }

        // The grid is redrawn only if Likes is the tab on screen. Otherwise the next selectTab(2)
        // picks up the new lists.
        if (currentTab == 2) {
            selectTab(2);
        }
    }

    /**
     * Called from every exit of refreshProfile, so the shimmer does not stay up after a failure or
     * a missing document.
     */
    public final void showContent() {
        if (shimmerLayout != null) shimmerLayout.setVisibility(View.GONE);
        if (contentScroll != null) contentScroll.setVisibility(View.VISIBLE);
    }

    // ════════════════════════════════════════════════════════════════════════
    //  UTILITY HELPERS
    // ════════════════════════════════════════════════════════════════════════

    private static String safe(String val) {
        return (val == null || val.isEmpty()) ? null : val;
    }


    /**
     * Negative values show as 0. For example, 1500 becomes "1.5K", 2345678 becomes "2.3M", and
     * 999999 becomes "1000.0K" because rounding happens after the threshold is chosen. The decimal
     * separator follows the default locale.
     */
    public static String formatCount(long value) {
        long safeValue = Math.max(0L, value);
        if (safeValue >= 1_000_000L) {
            return String.format(Locale.getDefault(), "%.1fM", safeValue / 1_000_000d);
        } else if (safeValue >= 1_000L) {
            return String.format(Locale.getDefault(), "%.1fK", safeValue / 1_000d);
        }
        return String.valueOf(safeValue);
    }

    /**
     * A numeric field returns its long value clamped at zero. A string field keeps only its
     * digits, so "1,234" gives 1234 and "12.5" gives 125. A string with no digits throws inside
     * parseLong, and the catch moves on to the next field name. A null document or no usable field
     * gives 0.
     */
    public static long readFirstLong(DocumentSnapshot document, String... fields) {
        if (document == null) return 0L;
        for (String field : fields) {
            try {
                if (document.contains(field)) {
                    Object value = document.get(field);
                    if (value instanceof Number) {
                        return Math.max(0L, ((Number) value).longValue());
                    }
                    if (value instanceof String) {
                        String cleanStr = ((String) value).replaceAll("[^0-9]", "");
                        return Math.max(0L, Long.parseLong(cleanStr));
                    }
                }
            } catch (Exception ignored) {}
        }
        return 0L;
    }

    /**
     * The order of the checks matters because "female" contains "male" and "woman" contains "man".
     * For example, "Trans man" matches the "man" branch before the trans check is reached, and
     * "nonbinary woman" matches the first branch.
     */
    public static String genderEmoji(String gender) {
        if (gender == null) return "\ud83d\udc64";
        String g = gender.trim().toLowerCase();
        if (g.contains("female") || g.contains("woman") || g.contains("girl"))
            return "\ud83d\udc69";
        if (g.contains("male") || g.contains("man") || g.contains("boy"))
            return "\ud83d\udc68";
        if (g.contains("trans")) return "\u26a7\ufe0f";
        if (g.contains("non-binary") || g.contains("nonbinary")) return "\ud83e\uddd1";
        return "\ud83d\udc64";
    }

    private void openWebsiteUrl(String websiteUrl) {
        try {
            String url = websiteUrl;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "Invalid website URL", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps only the digits of the shown text, so "12.3K" reads as 123. Text with no digits throws
     * inside parseLong and gives 0.
     */
    public static long parseCount(TextView tv) {
        if (tv == null || tv.getText() == null) return 0;
        try {
            String clean = tv.getText().toString().replaceAll("[^0-9]", "");
            return Long.parseLong(clean);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Three count queries run in parallel. The follower and following counts replace the shown
     * figures, lower ones too (after an unfollow), and tag the views so the raise-only setters
     * no longer change them; the posts count goes through its raise-only setter. Failures are
     * only logged and leave the on-screen values.
     */
    public final void loadFollowCounts(String uid) {
        // Nothing is queried without a uid or while the fragment is detached.
        if (TextUtils.isEmpty(uid) || !isAdded()) return;

        // Query real followers sub-collection count
        firestore.collection("users")
                .document(uid)
                .collection("followers")
                .count()
                .get(AggregateSource.SERVER)
                .addOnSuccessListener(snapshot -> {
                    if (!isAdded() || snapshot == null || followersCountText == null) return;
                    // The tag is set before the text, so from now on setFollowersCount leaves this
                    // view alone for the rest of the view's life.
                    followersCountText.setTag(snapshot.getCount());
                    followersCountText.setText(formatCount(snapshot.getCount()));
                })
                .addOnFailureListener(e -> {
                    if (!isAdded()) return;
                    Log.w("ProfileFragment", "Followers number fetch failed: " + e.getMessage());
                });

        // Query real following sub-collection count
        firestore.collection("users")
                .document(uid)
                .collection("following")
                .count()
                .get(AggregateSource.SERVER)
                .addOnSuccessListener(snapshot -> {
                    if (!isAdded() || snapshot == null || followingCountText == null) return;
                    // Same tagging as for followers, so setFollowingCount stops changing this
                    // figure after the first successful count.
                    followingCountText.setTag(snapshot.getCount());
                    followingCountText.setText(formatCount(snapshot.getCount()));
                })
                .addOnFailureListener(e -> {
                    if (!isAdded()) return;
                    Log.w("ProfileFragment", "Following number fetch failed: " + e.getMessage());
                });

        // Count the posts written by this user
        firestore.collection("posts")
                .whereEqualTo("authorId", uid)
                .count()
                .get(AggregateSource.SERVER)
                .addOnSuccessListener(snapshot -> {
                    if (!isAdded()) return;
                    // The posts figure goes through the raise-only setter, so a smaller count than
                    // the one shown does not replace it.
                    if (snapshot != null) setPostsCount(snapshot.getCount());
                })
                .addOnFailureListener(e -> {
                    if (!isAdded()) return;
                    Log.w("ProfileFragment", "Posts count fetch failed: " + e.getMessage());
                });
    }

    /**
     * Shows the new count only if it is larger than what is on screen, or if the screen reads 0.
     * Several sources feed this value (user document fields, loaded list size), so in practice the
     * largest one wins, until loadFollowCounts shows the counted followers (tagged on the view);
     * after that this does nothing. The on-screen value is read back through parseCount,
     * which keeps digits only: "1.5K" reads as 15, so a later count of 20 replaces it.
     */
    public final void setFollowersCount(long count) {
        if (followersCountText == null || !isAdded() || followersCountText.getTag() != null) return;
        long parsedCurrent = parseCount(followersCountText);
        // A figure that reads as 0 is always replaced, even by another 0, and any larger count
        // replaces it. For example, a shown "12" with a new count of 8 stays 12.
        if (count > parsedCurrent || parsedCurrent == 0) {
            followersCountText.setText(formatCount(count));
        }
    }

    /**
     * Works the same way as setFollowersCount for the following figure. The tag set by
     * loadFollowCounts stops it.
     */
    public final void setFollowingCount(long count) {
        if (followingCountText == null || !isAdded() || followingCountText.getTag() != null) return;
        long parsedCurrent = parseCount(followingCountText);
        if (count > parsedCurrent || parsedCurrent == 0) {
            followingCountText.setText(formatCount(count));
        }
    }

    /**
     * Same rule as setFollowersCount, but compared against the exact count last shown rather than
     * the digits of the text. Both the aggregate query in loadFollowCounts and
     * populatePosts (with the size of the merged Posts list) call this, so whichever is larger
     * stays on screen.
     */
    public final void setPostsCount(long count) {
        if (postsCountText == null || !isAdded()) return;
        Object shown = postsCountText.getTag();
        // The exact Long tagged by an earlier call is preferred over the digits of the text. For
        // example, "1.2K" tagged with 1234 compares as 1234 rather than 12, so a list size of 45
        // does not replace it.
        long parsedCurrent = shown instanceof Long ? (Long) shown : parseCount(postsCountText);
        if (count > parsedCurrent || parsedCurrent == 0) {
            postsCountText.setText(formatCount(count));
            postsCountText.setTag(count);
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  FOLLOWERS & FOLLOWING NAVIGATION
    // ════════════════════════════════════════════════════════════════════════

    public final void openFollowers(int initialTab) {
        // The username falls back to the header text, which carries the "@" prefix that
        // populateHeader adds. The private and following flags are fixed because this screen
        // always shows the signed-in user's own profile.
        if (getContext() == null) return;
        FirebaseUser fu = auth != null ? auth.getCurrentUser() : null;
        String uid = fu != null ? fu.getUid() : "";
        String username = currentUser != null && currentUser.getUsername() != null ? currentUser.getUsername() : "";
        if (TextUtils.isEmpty(username) && usernameText != null && usernameText.getText() != null) {
            username = usernameText.getText().toString();
        }

        Intent intent = new Intent(getContext(), FollowersFollowingActivity.class);
        intent.putExtra("user_id", uid);
        intent.putExtra("username", username);
        intent.putExtra("initial_tab", initialTab);
        intent.putExtra("is_private", false);
        intent.putExtra("is_following", true);
        startActivity(intent);
    }

}
