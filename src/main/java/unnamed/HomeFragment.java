/*
 * Drives the home feed screen. onCreateView binds the views, builds the adapter chain, registers
 * with the singletons and starts Firestore reads for posts, users, notifications, following,
 * stories and the sidebar sections. Post queries land in onFeedLoaded, which filters out blocked
 * or inaccessible authors, converts documents with toPosts, mixes in suggested-profile blocks and
 * ads through insertInjectedItems, hands the list to the post adapter and switches between
 * shimmer, feed and empty state with showFeedState. Upload, feed-change and network callbacks
 * update the banner or reload on the main thread. onDestroyView removes every snapshot
 * registration and singleton listener added while the view exists, and nulls the following and
 * avatar registrations so the next view registers them again.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.network.NetworkConnectivityManager;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Registers itself with the upload status manager, the block manager and the network monitor, so
 * those singletons call back into the fragment directly; onDestroyView undoes each of these
 * registrations.
 */
public class HomeFragment extends Fragment implements
        UploadStatusManager.UploadStatusListener,
        FeedRefreshListener,
        NetworkConnectivityManager.NetworkListener {

    /**
     * Backs the header section of the feed; it is created with an empty list, so it starts with no
     * items.
     */
    public MixedFeedAdapter postPlaceholderAdapter;
    /**
     * Wraps postPlaceholderAdapter and sits first in concatAdapter, ahead of the post adapter.
     */
    public ConcatAdapterWrapper headerAdapter;

    public RecyclerView                feedRecycler;
    /**
     * Receives the mixed list of posts, profile blocks and ads through replacePosts; its item
     * count decides whether the shimmer, the empty state or a reload is needed.
     */
    public FeedAdapter2                postAdapter;
    /**
     * The adapter that is actually set on feedRecycler, combining headerAdapter and then
     * postAdapter.
     */
    public ConcatAdapterWrapper concatAdapter;

    public View               uploadBanner;
    public ImageView          uploadThumbnail;
    public TextView           uploadTitle;
    public TextView           uploadStatus;
    public ProgressBar        uploadProgress;

    /**
     * Holds the converted, sorted posts of the latest load without the injected profile blocks and
     * ads; each non-empty load replaces it with a new list.
     */
    public ArrayList<Post> posts;

    public FirebaseFirestore firestore;
    public FirebaseAuth      auth;

    /**
     * Second lookup for authors in toPosts, consulted only when the shared user repository has no
     * cached entry for that author.
     */
    public final HashMap<String, User> userCache = new HashMap<>();

    public final HashSet<String> fetchedUserIds = new HashSet<>();
    public final HashSet<String> pendingUserIds = new HashSet<>();

    public int pageCount           = 0;

    public boolean                     hasPendingUpload   = false;
    /**
     * Set by onFeedLoaded when a query returns fewer than PAGE_SIZE documents: 18 documents give
     * true and 25 give false.
     */
    public boolean                     reachedEnd         = false;
    /**
     * Threshold that onFeedLoaded compares against the number of raw documents a query returned.
     */
    private static final int           PAGE_SIZE          = 25;
    /**
     * Last raw document of the most recent feed query, counted before any documents are filtered
     * out.
     */
    public DocumentSnapshot                         lastDocument;
    public View                        bottomLoader;
    public com.google.android.material.appbar.AppBarLayout appBarLayout;
    public SwipeRefreshLayout   swipeRefresh;

    public ShimmerFrameLayout   shimmerLayout;

    public View emptyState;

    /**
     * Pool that insertInjectedItems slices: entries 0 to 5 fill the first profile block and
     * entries 6 to 11 fill the second.
     */
    public final ArrayList<User> suggestedProfiles = new ArrayList<>();

    /**
     * Listener on the signed-in user's notifications; it stays null when nobody is signed in.
     */
    public            ListenerRegistration notificationsRegistration;
    public TextView   notificationBadge;
    public ListenerRegistration storiesRegistration;

    /**
     * Registered at most once per view: loadFollowingAndStories skips registration while this is
     * non-null, and onDestroyView nulls it.
     */
    public ListenerRegistration followingRegistration;
    /**
     * Each loadAvatar call replaces it and onDestroyView nulls it, so onResume can tell whether
     * the avatar listener needs registering again.
     */
    public ListenerRegistration avatarRegistration;

    /**
     * Runs the delayed banner tasks after an upload succeeds or fails; it is cleared when a new
     * upload starts and when the view is destroyed.
     */
    public final Handler uploadHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the main looper; onDestroyView drops its queued callbacks.
     */
    public final Handler retryHandler  = new Handler(Looper.getMainLooper());

    public final HomeTask refreshTask = new HomeTask(this, 3);

    /**
     * Order matters here. The banner views are bound before the upload manager registration
     * because a running upload is replayed at once. The shimmer, recycler and empty-state views
     * are bound before loadPosts so it can show the loading state.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Firestore and auth are assigned first because loadSuggestedUsers, loadPosts and the
        // listeners below all read these fields.
        firestore = FirebaseFirestore.getInstance();
        auth      = FirebaseAuth.getInstance();
        // A fresh list on every view creation; the post adapter below is built over it.
        posts     = new ArrayList<>();

        // ── Bind upload banner ────────────────────────────────────────────────
        uploadBanner   = view.findViewById(R.id.layoutUploadProgressBanner);
        uploadThumbnail = view.findViewById(R.id.imgUploadBannerThumbnail);
        uploadTitle    = view.findViewById(R.id.txtUploadBannerTitle);
        uploadStatus   = view.findViewById(R.id.txtUploadBannerStatus);
        uploadProgress = view.findViewById(R.id.progressBarUploadBanner);

        // ── Register with upload status manager ───────────────────────────────
        // Registration holds the manager's lock, and the contains check stops a second add when
        // the view is created again. A running upload is replayed at once, so the banner shows its
        // current progress.
        UploadStatusManager.getInstance().addListener(this);

        // ── Bottom loader ─────────────────────────────────────────────────────
        bottomLoader = view.findViewById(R.id.layoutBottomLoader);

        // ── SwipeRefresh ──────────────────────────────────────────────────────
        swipeRefresh = view.findViewById(R.id.swipeRefreshHome);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(
                    R.color.purple_light,
                    R.color.purple_dark
            );
            swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.bg_card);
            // Pull-to-refresh is handled by SwipeRefreshCallback, which receives this fragment and
            // the root view.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshCallback(12, this, view));
        }

        // ── AppBarLayout ──────────────────────────────────────────────────────
        appBarLayout = view.findViewById(R.id.appBarLayoutHome);
        // The offset listener and the child-scroll callback are installed only when the layout has
        // both the app bar and the refresh layout, because the callback is set on the refresh
        // layout.
        if (appBarLayout != null && swipeRefresh != null) {
            ProviderHolder offsetListener = new ProviderHolder(this);
            appBarLayout.addOnOffsetChangedListener(offsetListener);

            // The refresh layout asks this callback whether its content can still scroll up before
            // it starts a refresh gesture.
            swipeRefresh.setOnChildScrollUpCallback(new ChildScrollCallback(this, 26));
        }

        // ── Suggested users ───────────────────────────────────────────────────
        loadSuggestedUsers();

        // ── Preload Ads ───────────────────────────────────────────────────────
        if (getContext() != null) {
            // The application context is passed, so the ad refresh gets no reference to this
            // fragment's activity.
            AdManager.getInstance().refreshAds(requireContext().getApplicationContext());
        }

        // The header adapter starts with an empty list; headerAdapter wraps it so it can be
        // concatenated ahead of the posts.
        postPlaceholderAdapter = new MixedFeedAdapter(new ArrayList<>());
        headerAdapter          = new ConcatAdapterWrapper(postPlaceholderAdapter);
        postAdapter            = new FeedAdapter2(posts);

        // The order in this array is the display order: header items first, then posts.
        androidx.recyclerview.widget.RecyclerView.Adapter[] adapters = {headerAdapter, postAdapter};
        concatAdapter = new ConcatAdapterWrapper(adapters);

        feedRecycler = view.findViewById(R.id.rvFeed);
        feedRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells the RecyclerView that adapter changes do not change its own size, which lets it
        // skip full layout passes on item updates.
        feedRecycler.setHasFixedSize(true);
        // Keeps up to 12 scrolled-off item views ready for reuse without rebinding.
        feedRecycler.setItemViewCacheSize(12);
        // A private pool with limits per view type: types 0 and 3 may keep 25 recycled views each,
        // type 1 keeps 8 and type 2 keeps 5; unlisted types use the pool's default limit.
        androidx.recyclerview.widget.RecyclerView.RecycledViewPool pool = new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 25);
        pool.setMaxRecycledViews(3, 25);
        pool.setMaxRecycledViews(1, 8);
        pool.setMaxRecycledViews(2, 5);
        feedRecycler.setRecycledViewPool(pool);
        feedRecycler.setAdapter(concatAdapter);
        // Scroll events go to FeedScrollListener, which is handed this fragment.
        feedRecycler.addOnScrollListener(new FeedScrollListener(this, 2));

        // ── Loading States ────────────────────────────────────────────────────
        shimmerLayout = view.findViewById(R.id.shimmerHomeFeed);
        notificationBadge = view.findViewById(R.id.txtNotificationBadge);
        emptyState = view.findViewById(R.id.layoutHomeEmptyState);

        View btnSearch = view.findViewById(R.id.btnSearch);
        View logo = view.findViewById(R.id.logo);

        // Each header button gets its own NavigationClickListener with a distinct integer
        // argument; the click handling lives in that listener.
        if (logo != null) logo.setOnClickListener(new NavigationClickListener(this, 8));
        if (btnSearch != null) btnSearch.setOnClickListener(new NavigationClickListener(this, 9));

        View btnExplore = view.findViewById(R.id.btnEmptyExplore);
        if (btnExplore != null) btnExplore.setOnClickListener(new NavigationClickListener(this, 10));

        View btnEmptyPost = view.findViewById(R.id.btnEmptyCreatePost);
        if (btnEmptyPost != null) btnEmptyPost.setOnClickListener(new NavigationClickListener(this, 11));

        View btnRewards = view.findViewById(R.id.btnHomeRewards);
        if (btnRewards != null) btnRewards.setOnClickListener(new NavigationClickListener(this, 0));

        View btnNotifications = view.findViewById(R.id.btnNotifications);
        if (btnNotifications != null) btnNotifications.setOnClickListener(new NavigationClickListener(this, 1));

        View addPost = view.findViewById(R.id.fabAddPost);
        if (addPost != null) addPost.setOnClickListener(new NavigationClickListener(this, 2));

        // ── Global Listeners ──────────────────────────────────────────────────
        BlockManager.getInstance().addListener(this);
        if (getContext() != null) {
            NetworkMonitor monitor = NetworkMonitor.getInstance(getContext());
            CopyOnWriteArrayList listeners = monitor.listeners;
            // Checking the copy-on-write list first keeps a recreated view from adding the
            // fragment twice; the dispatch runnable is posted to the monitor's main-thread handler
            // only when the fragment is newly added.
            if (!listeners.contains(this)) {
                listeners.add(this);
                monitor.mainHandler.post(new DispatchRunnable(17, monitor, this));
            }
        }

        // First feed load; its results arrive asynchronously in FeedLoadSuccessListener or
        // FeedLoadFailureListener.
        loadPosts();

        FirebaseUser currentUser = auth.getCurrentUser();

        // A signed-out user has no notifications path, so the badge is hidden and no listener is
        // registered.
        if (currentUser == null) {
            if (notificationBadge != null) notificationBadge.setVisibility(View.GONE);
        } else {
            // Live listener on at most 40 notification documents; HomeSnapshotListener handles
            // each snapshot.
            notificationsRegistration = firestore.collection("users")
                    .document(currentUser.getUid())
                    .collection("notifications")
                    .limit(40)
                    .addSnapshotListener(
                            new HomeSnapshotListener(this, 0)
                    );
        }

        // Runs after auth and firestore are set, since it reads both without null checks.
        loadFollowingAndStories();
        // Header and sidebar wiring comes last and only uses fields that are already initialised.
        bindHeaderActions(view);
        return view;
    }

    /**
     * Wires the header buttons, the avatar and the optional sidebar; each loader returns early
     * when its anchor view is missing from the current layout.
     */
    public final void bindHeaderActions(View parent) {
        View btnCreatePostHeader = parent.findViewById(R.id.btnTopCreate);
        if (btnCreatePostHeader != null) {
            btnCreatePostHeader.setOnClickListener(new NavigationClickListener(this, 3));
        }

        // loadAvatar is called only when the avatar view exists, so layouts without it register no
        // avatar listener.
        ImageView imgTopAvatar = parent.findViewById(R.id.imgTopAvatar);
        if (imgTopAvatar != null) {
            imgTopAvatar.setOnClickListener(new NavigationClickListener(this, 4));
            loadAvatar(imgTopAvatar);
        }

        View rvRecommended = parent.findViewById(R.id.btnSeeAllRecommended);
        if (rvRecommended != null) rvRecommended.setOnClickListener(new NavigationClickListener(this, 5));

        View rvTrending = parent.findViewById(R.id.btnSeeAllTrending);
        if (rvTrending != null) rvTrending.setOnClickListener(new NavigationClickListener(this, 6));

        View btnSeeAllSuggested = parent.findViewById(R.id.btnSeeAllSuggested);
        if (btnSeeAllSuggested != null) btnSeeAllSuggested.setOnClickListener(new NavigationClickListener(this, 7));

        // The sidebar is shown only when the is_landscape_tablet boolean resource is true for the
        // current configuration.
        View sidebar = parent.findViewById(R.id.rightSidebarScroll);
        if (sidebar != null) {
            sidebar.setVisibility(getResources().getBoolean(R.bool.is_landscape_tablet)
                    ? View.VISIBLE : View.GONE);
        }
        // Recommendations need the first recommended-user row. A signed-in user's following
        // subcollection is read first, with a failure going to FailureHandler; a signed-out user
        // goes straight to loadSuggestions with a null uid.
        if (isAdded() && parent.findViewById(R.id.itemRecUser1) != null) {
            FirebaseUser user = auth.getCurrentUser();
            String uid = user != null ? user.getUid() : null;
            if (uid != null) {
                firestore.collection("users").document(uid).collection("following").get()
                        .addOnSuccessListener(new RecommendedUsersListener(this, parent, uid))
                        .addOnFailureListener(new FailureHandler(this, parent, uid, 3));
            } else {
                loadSuggestions(parent, null);
            }
        }

        // Both sidebar loaders check for their own anchor views and return early when those are
        // absent.
        loadTrendingTags(parent);
        loadCategoryPosts(parent);
    }

    /**
     * Reads up to 30 user documents and hands them to RecommendedUsersListener with the uid (null
     * when signed out) and the root view; it returns silently while the fragment is detached.
     */
    public final void loadSuggestions(View parent, String currentUid) {
        if (!isAdded()) return;
        firestore.collection("users")
            .limit(30)
            .get()
            .addOnSuccessListener(new RecommendedUsersListener(this, currentUid, parent));
    }

    /**
     * Needs a context for the secondary text colour, so it does nothing while detached. The
     * following state uses the inactive pill; otherwise the button gets the follow background and
     * white text.
     */
    public final void updateFollowButton(TextView button, boolean isFollowing) {
        if (getContext() == null) return;
        if (isFollowing) {
            button.setText(R.string.following);
            button.setBackgroundResource(R.drawable.bg_pill_inactive);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        } else {
            button.setText(R.string.follow);
            button.setBackgroundResource(R.drawable.bg_follow_btn_tablet);
            button.setTextColor(android.graphics.Color.WHITE);
        }
    }

    /**
     * Runs only in layouts that contain the nature category chip; it fetches the 40 newest posts
     * by createdAt for CategoryLoadListener, and failures go to FragmentFailureHandler.
     */
    public final void loadCategoryPosts(View rootView) {
        if (rootView == null || !isAdded()) return;
        // The chips and row might not exist in all layouts
        View row = rootView.findViewById(R.id.chipCategoryNature);
        if (row == null) return;

        firestore.collection("posts")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(40)
                .get()
                .addOnSuccessListener(new CategoryLoadListener(this, rootView, 0))
                .addOnFailureListener(new FragmentFailureHandler(this, rootView, 0));
    }

    /**
     * Skips layouts without the first trend row; otherwise it reads the ten hashtag documents with
     * the highest postsCount.
     */
    public final void loadTrendingTags(View rootView) {
        if (rootView == null || !isAdded()) return;
        // The trending tag layout might not exist in all layouts
        View itemRow1 = rootView.findViewById(R.id.itemTrend1);
        if (itemRow1 == null) return;

        firestore.collection("hashtags")
                .orderBy("postsCount", Query.Direction.DESCENDING)
                .limit(10)
                .get()
                .addOnSuccessListener(new CategoryLoadListener(this, rootView, 1))
                .addOnFailureListener(new FragmentFailureHandler(this, rootView, 1));
    }

    /**
     * Fills four fixed rows from the list in order and hides rows past the list's size. With two
     * entries, rows 1 and 2 are shown and rows 3 and 4 are hidden; an empty list hides all four.
     */
    public final void bindTrendingTags(View rootView, ArrayList<Map<String, Object>> trending) {
        if (rootView == null || !isAdded()) return;
        int[] itemIds = {R.id.itemTrend1, R.id.itemTrend2, R.id.itemTrend3, R.id.itemTrend4};
        int[] tagIds = {R.id.txtTrendTag1, R.id.txtTrendTag2, R.id.txtTrendTag3, R.id.txtTrendTag4};
        int[] countIds = {R.id.txtTrendCount1, R.id.txtTrendCount2, R.id.txtTrendCount3, R.id.txtTrendCount4};

        for (int i = 0; i < 4; i++) {
            View row = rootView.findViewById(itemIds[i]);
            if (row == null) continue;
            if (i < trending.size()) {
                row.setVisibility(View.VISIBLE);
                Map<String, Object> data = trending.get(i);
                // Each map must hold a String under "tag" and a non-null Long under "count",
                // because the count is cast and unboxed.
                String tag = (String) data.get("tag");
                long count = (Long) data.get("count");

                TextView txtTag = rootView.findViewById(tagIds[i]);
                TextView txtCount = rootView.findViewById(countIds[i]);
                if (txtTag != null) txtTag.setText("#" + tag);
                if (txtCount != null) txtCount.setText(formatCount(count) + " posts");

                // Clicking a row passes its tag, without the leading "#", to
                // TrendTagClickListener.
                row.setOnClickListener(new TrendTagClickListener(this, tag, 1));
            } else {
                row.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one decimal place above each threshold, in the device locale. 999 stays "999", 1500
     * gives "1.5K" and 2,500,000 gives "2.5M"; in locales with a comma decimal separator, 1500
     * gives "1,5K".
     */
    public static String formatCount(long count) {
        if (count >= 1_000_000) return String.format(Locale.getDefault(), "%.1fM", count / 1_000_000.0);
        if (count >= 1_000)     return String.format(Locale.getDefault(), "%.1fK", count / 1_000.0);
        return String.valueOf(count);
    }

    /**
     * Shows the auth profile photo right away, with the female avatar drawable as placeholder and
     * on error. It then registers a snapshot listener on the user's document through
     * EventDispatcher2.
     */
    public final void loadAvatar(ImageView imgAvatar) {
        FirebaseAuth auth = this.auth;
        // When auth is unset or nobody is signed in, the view is left as it is and nothing is
        // registered.
        if (auth == null) {
            return;
        }
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser == null) return;

        if (currentUser.getPhotoUrl() != null) {
            // The load is bound to this fragment's lifecycle, so it is started only while the
            // fragment is attached.
            if (getContext() != null && isAdded()) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                        .load(currentUser.getPhotoUrl())
                        .placeholder(R.drawable.avatar_female))
                        .error(R.drawable.avatar_female))
                        .into(imgAvatar);
            }
        }

        if (firestore != null) {
            // Removing the previous registration first keeps at most one listener on the user
            // document, even when onResume calls this again.
            if (avatarRegistration != null) {
                avatarRegistration.remove();
                avatarRegistration = null;
            }
            avatarRegistration = firestore.collection("users")
                    .document(currentUser.getUid())
                    .addSnapshotListener(new EventDispatcher2(2, this, imgAvatar));
        }
    }

    /**
     * Reads 40 user documents and passes them, with the current uid, to SuccessDispatcher2.
     */
    public final void loadSuggestedUsers() {
        String currentUid = "";
        if (auth != null) {
            FirebaseUser u = auth.getCurrentUser();
            currentUid = u != null ? u.getUid() : "";
        }

        // The uid is computed before this check, but nothing is queried until onCreateView has
        // assigned firestore.
        if (firestore == null) return;

        firestore.collection("users")
                .limit(40)
                .get()
                .addOnSuccessListener(new SuccessDispatcher2(13, this, currentUid));
    }

    /**
     * The following listener is added only for a signed-in user and only once per view. The
     * stories listener is removed and registered again on every call, so refreshing stories after
     * an upload does not stack listeners.
     */
    public final void loadFollowingAndStories() {
        // Reads auth without a null check, so it must run after onCreateView has set auth.
        FirebaseUser user = auth.getCurrentUser();
        String currentUid = user == null ? "" : user.getUid();
        if (!TextUtils.isEmpty(currentUid) && followingRegistration == null) {
            followingRegistration = PathBuilder.subcollection(firestore, "users", currentUid, "following")
                    .addSnapshotListener(
                            new HomeSnapshotListener(this, 1)
                    );
        }
        if (storiesRegistration != null) storiesRegistration.remove();
        // SnapshotHandler receives the user object, which may be null, and the uid, for up to 80
        // story documents.
        storiesRegistration = firestore.collection("stories")
                .limit(80)
                .addSnapshotListener(new SnapshotHandler(this, user, currentUid, 1));
    }

    // =========================================================================
    //
    //  Load latest posts, newest first
    //
    // =========================================================================

    public final void loadLatestPosts() {

        // Runs the same 40-newest query as the category sidebar, but sends the results to
        // FeedLoadSuccessListener and its matching failure listener.
        firestore.collection("posts")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(40)
                .get()
                .addOnSuccessListener(new FeedLoadSuccessListener(this, 1))
                .addOnFailureListener(new FeedLoadFailureListener(this, 1));
    }

    /**
     * Returns the input itself when it is null or empty; otherwise it builds a new list that keeps
     * the posts in order and slots extra items between them. Ads use the configured
     * feedAdInterval, or 5 when the config is missing or the interval is not positive, and only
     * real posts count toward the interval.
     */
    public final List<Post> insertInjectedItems(ArrayList<Post> rawPosts) {
        if (rawPosts == null || rawPosts.isEmpty()) return rawPosts;

        AdConfig config = AdManager.getInstance().getConfig();
        boolean isAdEnabled = config != null && config.adsEnabled;
        int interval = (config != null && config.feedAdInterval > 0) ? config.feedAdInterval : 5;
        if (interval <= 0) interval = 5;

        ArrayList<Post> mixed = new ArrayList<>();
        int postsSinceLastAd = 0;
        boolean sidebarInserted6 = false;
        boolean sidebarInserted12 = false;

        for (int i = 0; i < rawPosts.size(); i++) {
            mixed.add(rawPosts.get(i));
            postsSinceLastAd++;

            // --- SUGGESTED PROFILES INJECTION ---
            // Add suggested profiles after the third post if we have at least 3 profiles
            if (i == 2 && !sidebarInserted6 && suggestedProfiles.size() >= 3) {
                sidebarInserted6 = true;
                int sliceSize = Math.min(6, suggestedProfiles.size());
                List<User> sidebar6 = new ArrayList<>(suggestedProfiles.subList(0, sliceSize));
                mixed.add(Post.createSuggestedProfilesPost(sidebar6));
            }

            // Add more suggested profiles after the tenth post (if enough profiles)
            if (i == 9 && !sidebarInserted12 && suggestedProfiles.size() > 6) {
                sidebarInserted12 = true;
                int endIdx = Math.min(12, suggestedProfiles.size());
                List<User> sidebar12 = new ArrayList<>(suggestedProfiles.subList(6, endIdx));
                mixed.add(Post.createSuggestedProfilesPost(sidebar12));
            }
            // ------------------------------------------

            if (isAdEnabled && postsSinceLastAd >= interval) {
                Post adPost = new Post();
                // Combining the time with the loop index keeps ad ids distinct within one call,
                // even when the clock has not moved.
                adPost.setPostId("ad_" + System.currentTimeMillis() + "_" + i);
                adPost.setAd(true);
                adPost.setAdNetwork(AdManager.getInstance().chooseNetwork());
                mixed.add(adPost);
                postsSinceLastAd = 0;
            }
        }

        // Logic for placing an ad at the very end of the session
        if (isAdEnabled && !mixed.isEmpty()) {
            // Only add a closing ad when no ad was inserted above
            boolean hasAd = false;
            // Scans the whole mixed list, profile blocks included, for an ad flag.
            for (Post p : mixed) if (p.isAd()) hasAd = true;

            if (!hasAd) {
                Post finalAd = new Post();
                finalAd.setPostId("ad_" + System.currentTimeMillis() + "_end");
                finalAd.setAd(true);
                finalAd.setAdNetwork(AdManager.getInstance().chooseNetwork());
                mixed.add(finalAd);
            }
        }

        return mixed;
    }

    /**
     * Convert a list of post documents to Post objects, skipping blocked authors
     */
    public final ArrayList<Post> toPosts(ArrayList<DocumentSnapshot> documents) {
        // Posts keep document order, and each field falls back through alternate field names on
        // the document.
        ArrayList<Post> converted = new ArrayList<>();

        for (DocumentSnapshot doc : documents) {
            String postId = doc.getId();
            String authorId = doc.getString("authorId");
            // The author id comes from "authorId", else from "userId"; posts by authors the
            // current user has blocked are dropped here.
            if (TextUtils.isEmpty(authorId)) authorId = doc.getString("userId");
            if (!TextUtils.isEmpty(authorId) && BlockManager.getInstance().isBlocked(authorId)) {
                continue;
            }
            String rawCaption = doc.getString("caption");
            // The caption falls back to "content", and a null caption becomes an empty string.
            if (TextUtils.isEmpty(rawCaption)) rawCaption = doc.getString("content");
            String caption = rawCaption == null ? "" : rawCaption;

            ArrayList<String> mediaUrls = new ArrayList<>();
            List<String> mediaUrlsData = (List<String>) doc.get("mediaUrls");
            // Empty entries in the mediaUrls field are dropped.
            if (mediaUrlsData != null) {
                for (String item : mediaUrlsData) {
                    if (!TextUtils.isEmpty(item)) {
                        mediaUrls.add(item);
                    }
                }
            }
            List<Map<String, Object>> mediaListData = (List<Map<String, Object>>) doc.get("media");
            // The "media" list of maps is used only when mediaUrls produced nothing; each map
            // contributes its non-empty String "url".
            if (mediaUrls.isEmpty() && mediaListData != null && !mediaListData.isEmpty()) {
                for (Map<String, Object> mediaMap : mediaListData) {
                    if (mediaMap != null) {
                        Object urlObj = mediaMap.get("url");
                        if (urlObj instanceof String && !TextUtils.isEmpty((String) urlObj)) {
                            mediaUrls.add((String) urlObj);
                        }
                    }
                }
            }

            // The thumbnail is taken from thumbnailUrl, then mediaUrl, then imageUrl, then the
            // first media URL; a thumbnail with no media list becomes the single media entry.
            String thumbnailUrl = doc.getString("thumbnailUrl");
            if (TextUtils.isEmpty(thumbnailUrl)) thumbnailUrl = doc.getString("mediaUrl");
            if (TextUtils.isEmpty(thumbnailUrl)) thumbnailUrl = doc.getString("imageUrl");
            if (TextUtils.isEmpty(thumbnailUrl) && !mediaUrls.isEmpty()) thumbnailUrl = mediaUrls.get(0);
            if (mediaUrls.isEmpty() && !TextUtils.isEmpty(thumbnailUrl)) mediaUrls.add(thumbnailUrl);

            Long likesLong = doc.getLong("likesCount");
            Long commentsLong = doc.getLong("commentsCount");
            Long viewsLong = doc.getLong("viewsCount");
            Long savesLong = doc.getLong("savesCount");
            Long sharesLong = doc.getLong("sharesCount");

            // Counts are narrowed to int and floored at zero, so a stored -3 shows as 0, and so
            // does a missing field.
            int likesCount = likesLong != null ? Math.max(0, likesLong.intValue()) : 0;
            int commentsCount = commentsLong != null ? Math.max(0, commentsLong.intValue()) : 0;
            int viewsCount = viewsLong != null ? Math.max(0, viewsLong.intValue()) : 0;
            int savesCount = savesLong != null ? Math.max(0, savesLong.intValue()) : 0;
            int sharesCount = sharesLong != null ? Math.max(0, sharesLong.intValue()) : 0;

            List<String> topics = (List<String>) doc.get("topics");
            List<String> hashtags = (List<String>) doc.get("hashtags");

            // Creation time prefers the numeric createdAtMillis field. Otherwise createdAt is
            // accepted as a Firestore Timestamp, a number, a Date or a numeric string; anything
            // else, including an unparseable string, counts as now and is labelled "Just now".
            Long createdAtMillis = doc.getLong("createdAtMillis");
            if (createdAtMillis == null) {
                Object createdAtValue = doc.get("createdAt");
                if (createdAtValue instanceof Timestamp) {
                    createdAtMillis = ((Timestamp) createdAtValue).toDate().getTime();
                } else if (createdAtValue instanceof Number) {
                    createdAtMillis = ((Number) createdAtValue).longValue();
                } else if (createdAtValue instanceof Date) {
                    createdAtMillis = ((Date) createdAtValue).getTime();
                } else if (createdAtValue instanceof String) {
                    try {
                        createdAtMillis = Long.parseLong((String) createdAtValue);
                    } catch (Exception e) {
                        createdAtMillis = System.currentTimeMillis();
                    }
                } else {
                    createdAtMillis = System.currentTimeMillis();
                }
            }

            User user = null;
            // Authors are looked up in the shared UserRepository cache, then in this fragment's
            // userCache, and only then is a User built from the denormalised fields on the post
            // document.
            if (authorId != null) user = UserRepository.getInstance().getCachedUser(authorId);
            if (user == null && authorId != null && userCache.containsKey(authorId)) user = userCache.get(authorId);

            if (user == null) {
                user = new User();
                // Without an author id, the built user gets the id "user_1".
                user.setId(authorId != null ? authorId : "user_1");

                String name = doc.getString("userName");
                if (TextUtils.isEmpty(name)) name = doc.getString("authorName");
                if (TextUtils.isEmpty(name)) name = doc.getString("displayName");
                if (TextUtils.isEmpty(name)) name = doc.getString("name");
                // The name falls back through userName, authorName, displayName and name before
                // ending at a fixed default; the username ends at "user".
                if (TextUtils.isEmpty(name)) name = "Lumora User";
                user.setName(name);

                String uname = doc.getString("userUsername");
                if (TextUtils.isEmpty(uname)) uname = doc.getString("authorUsername");
                if (TextUtils.isEmpty(uname)) uname = doc.getString("username");
                if (TextUtils.isEmpty(uname)) uname = "user";
                user.setUsername(uname);

                String avatar = doc.getString("userAvatar");
                if (TextUtils.isEmpty(avatar)) avatar = doc.getString("authorAvatar");
                if (TextUtils.isEmpty(avatar)) avatar = doc.getString("photoUrl");
                if (TextUtils.isEmpty(avatar)) avatar = doc.getString("avatarUrl");
                // The avatar and the verified flag are set only when some field supplies them;
                // otherwise the User keeps its defaults.
                if (!TextUtils.isEmpty(avatar)) user.setAvatarUrl(avatar);

                Boolean verified = doc.getBoolean("isVerified");
                if (verified == null) verified = doc.getBoolean("verified");
                if (verified != null) user.setVerified(verified);
            }

            String mediaType = doc.getString("mediaType");
            if (TextUtils.isEmpty(mediaType)) mediaType = doc.getString("type");
            Boolean isVideoBool = doc.getBoolean("isVideo");
            // A post counts as video if isVideo is true, if the media type is "video" in any
            // letter case, or if the thumbnail URL has a video extension or a /video/ path
            // segment.
            boolean isVideo = Boolean.TRUE.equals(isVideoBool) || "video".equalsIgnoreCase(mediaType) ||
                    (thumbnailUrl != null && (
                            thumbnailUrl.endsWith(".mp4") ||
                                    thumbnailUrl.contains("/video/") ||
                                    thumbnailUrl.endsWith(".mov") ||
                                    thumbnailUrl.endsWith(".webm") ||
                                    thumbnailUrl.endsWith(".mkv")
                    ));

            String timeLabel;
            // A time that is not positive shows "Recently"; a future time clamps to zero and shows
            // "Just now".
            if (createdAtMillis <= 0) {
                timeLabel = "Recently";
            } else {
                long diff = System.currentTimeMillis() - createdAtMillis;
                if (diff < 0) diff = 0;
                long seconds = diff / 1000;
                if (seconds < 60) { timeLabel = "Just now"; } else {
                    long minutes = seconds / 60;
                    // Each unit is passed to StringFormatter.withSuffix with its suffix. For
                    // example, 90 minutes is 5400 s, then 90 min, then 1 hour, so the call is
                    // withSuffix(1, "h").
                    if (minutes < 60) { timeLabel = StringFormatter.withSuffix(minutes, "m"); } else {
                        long hours = minutes / 60;
                        if (hours < 24) { timeLabel = StringFormatter.withSuffix(hours, "h"); } else {
                            long days = hours / 24;
                            if (days < 7) { timeLabel = StringFormatter.withSuffix(days, "d"); } else {
                                long weeks = days / 7;
                                // Weeks cover up to 34 days; from 35 days, months are days / 30.
                                // So 40 days gives 5 weeks and then withSuffix(1, "mo"), while 400
                                // days gives 13 months and then years of 400 / 365 = 1.
                                if (weeks < 5) { timeLabel = StringFormatter.withSuffix(weeks, "w"); } else {
                                    long months = days / 30;
                                    if (months < 12) { timeLabel = StringFormatter.withSuffix(months, "mo"); } else {
                                        timeLabel = StringFormatter.withSuffix(Math.max(1, days / 365), "y");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The constructor gets a "1/N" counter only for posts with several media URLs (three
            // URLs give "1/3") and a likes label only when likes are above zero; hashtags default
            // to an empty list.
            Post post = new Post(
                    postId,
                    user,
                    timeLabel,
                    caption,
                    hashtags != null ? hashtags : new ArrayList<>(),
                    thumbnailUrl,
                    isVideo,
                    null,
                    mediaUrls.size() > 1 ? "1/" + mediaUrls.size() : null,
                    likesCount,
                    commentsCount,
                    likesCount > 0 ? (likesCount + " likes") : "",
                    null,
                    false,
                    false
            );

            post.setPostId(postId);
            post.setAuthorId(authorId);
            // A stored media type wins; otherwise the type is derived as video, as carousel for
            // more than one URL, or as image.
            post.setMediaType(mediaType != null ? mediaType : (isVideo ? "video" : (mediaUrls.size() > 1 ? "carousel" : "image")));
            post.setVideo(isVideo);
            post.setMediaUrls(mediaUrls);
            // The raw media maps are kept alongside the flattened URL list.
            if (mediaListData != null) post.setMedia(mediaListData);

            post.setViewsCount(viewsCount);
            post.setSavesCount(savesCount);
            post.setSharesCount(sharesCount);
            if (topics != null && !topics.isEmpty()) post.setTopics(topics);
            post.setCreatedAtMillis(createdAtMillis);

            converted.add(post);
        }
        return converted;
    }

    // =========================================================================
    //
    //  UI state: show feed  OR  show empty state
    //
    // =========================================================================

    public final void showFeedState(boolean hasPosts) {
        // ── Fade-out shimmer ────────────────────────────────────────────────
        if (shimmerLayout != null && shimmerLayout.getVisibility() == View.VISIBLE) {
            // The shimmer fades over 180 ms, and a HomeTask runs when the fade ends; the
            // visibility check keeps an already hidden shimmer from being animated again.
            shimmerLayout.animate()
                    .alpha(0f)
                    .setDuration(180L)
                    .withEndAction(new HomeTask(this, 8))
                    .start();
        }

        // Feed and empty state are mutually exclusive; on success the recycler is also made fully
        // opaque.
        if (hasPosts) {
            if (feedRecycler != null) {
                feedRecycler.setVisibility(View.VISIBLE);
                feedRecycler.setAlpha(1f);
            }
            if (emptyState != null) emptyState.setVisibility(View.GONE);
        } else {
            if (feedRecycler != null) feedRecycler.setVisibility(View.GONE);
            if (emptyState   != null) emptyState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the paging state, filters the documents, converts, sorts and publishes them, then
     * prefetches unknown authors. On a null or empty result only the refresh spinner stops, and
     * the empty state appears only when the adapter has nothing to show, so an empty reload does
     * not hide posts already on screen.
     */
    public final void onFeedLoaded(QuerySnapshot snapshot) {
        if (snapshot == null || snapshot.isEmpty()) {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            if (postAdapter == null || postAdapter.getItemCount() == 0) showFeedState(false);
            return;
        }

        ArrayList<DocumentSnapshot> rawDocs = snapshot.getDocuments();
        if (!rawDocs.isEmpty()) {
            // The paging state uses the raw documents, before blocked or inaccessible authors are
            // removed.
            lastDocument = rawDocs.get(rawDocs.size() - 1);
            reachedEnd   = rawDocs.size() < PAGE_SIZE;
        }

        ArrayList<DocumentSnapshot> filtered = new ArrayList<>();
        HashSet<String> missingUsers = new HashSet<>();

        for (DocumentSnapshot doc : rawDocs) {
            String authorId = doc.getString("authorId");
            if (TextUtils.isEmpty(authorId)) authorId = doc.getString("userId");

            // Documents without any author id are dropped, as are authors blocked in either
            // direction and cached users whose account is not accessible. Authors not yet cached
            // are kept and queued for prefetch.
            if (!TextUtils.isEmpty(authorId)) {
                if (BlockManager.getInstance().isBlockedBy(authorId)
                        || BlockManager.getInstance().isBlocked(authorId)) continue;
                User cached = UserRepository.getInstance().getCachedUser(authorId);
                if (cached != null && !cached.isAccountAccessible()) continue;
                filtered.add(doc);
                if (cached == null) missingUsers.add(authorId);
            }
        }

        ArrayList<Post> newPosts = toPosts(filtered);

        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

        // Sorted with ModelComparator before injection, so profile blocks and ads are placed
        // relative to the sorted order.
        Collections.sort(newPosts, new ModelComparator(15));

        if (!newPosts.isEmpty()) {
            // SWAP POSTS FIRST
            posts = new ArrayList<>(newPosts);

            // --- Profile Insertion ---
            List<Post> finalPosts = insertInjectedItems(newPosts);
            postAdapter.replacePosts(finalPosts);

            // Show feed UI
            showFeedState(true);

            // Refresh the sidebar sections
            if (getView() != null) {
                // Sidebar sections reload with each non-empty feed, each guarding on its own
                // anchor view.
                loadTrendingTags(getView());
                loadCategoryPosts(getView());
            }
            FirebaseUser fUser = auth.getCurrentUser();
            // For a signed-in user, the posts then go to MultiTask together with the user's
            // interest map. The map is copied from the dispatcher's cache when present, or else
            // read from the interests subcollection; a failed read goes to FailureDispatcher with
            // the same callback.
            if (fUser != null && !newPosts.isEmpty()) {
                String uid = fUser.getUid();
                ActionDispatcher dispatcher = ActionDispatcher.getInstance();
                MultiTask rankingCallback = new MultiTask(this, newPosts, uid, 7);
                // Rank with the user's interests, from the cache or from Firestore
                if (uid != null && !uid.isEmpty()) {
                    // The dispatcher's owner field is treated as a HashMap from uid to interest
                    // map.
                    HashMap interestCache = (HashMap) dispatcher.owner;
                    if (interestCache.containsKey(uid)) {
                        rankingCallback.onInterestsLoaded(new HashMap((Map) interestCache.get(uid)));
                    } else {
                        ((FirebaseFirestore) dispatcher.primary).collection("users").document(uid).collection("interests").get()
                                .addOnSuccessListener(new TaskSuccessListener(dispatcher, uid, rankingCallback, 14))
                                .addOnFailureListener(new FailureDispatcher(rankingCallback, 16));
                    }
                } else {
                    rankingCallback.onInterestsLoaded(new HashMap<>());
                }
            } else {
                // The signed-out path publishes the same mixed list without ranking.
                posts = new ArrayList<>(newPosts);
                List<Post> mixedPosts = insertInjectedItems(newPosts);
                postAdapter.replacePosts(mixedPosts);
                showFeedState(!mixedPosts.isEmpty());
            }
        } else if (postAdapter == null || postAdapter.getItemCount() == 0) {
            posts = new ArrayList<>();
            showFeedState(false);
        }

        // The set holds each unknown author once, and they are fetched in one batch with a
        // HomeTask as the completion callback.
        if (!missingUsers.isEmpty()) {
            UserRepository.getInstance().prefetchUsers(
                    missingUsers,
                    new HomeTask(this, 5)
            );
        }
    }

    public final void loadPosts() {
        // The shimmer shows only when nothing is displayed, so a reload over an existing feed
        // keeps its posts visible; the empty state is hidden on every call until a result arrives.
        if (shimmerLayout != null && (postAdapter == null || postAdapter.getItemCount() == 0)) {
            shimmerLayout.setAlpha(1f);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        if (feedRecycler != null && postAdapter != null && postAdapter.getItemCount() == 0) {
            feedRecycler.setVisibility(View.GONE);
        }
        if (emptyState != null) emptyState.setVisibility(View.GONE);

        // Fetches 30 posts with no ordering in the query; onFeedLoaded sorts them afterwards.
        firestore.collection("posts")
                .limit(30)
                .get()
                .addOnSuccessListener(new FeedLoadSuccessListener(this, 0))
                .addOnFailureListener(new FeedLoadFailureListener(this, 0));
    }

    // =========================================================================
    //
    //  UploadStatusListener — upload banner updates
    //
    // =========================================================================

    @Override
    public final void onUploadStarted(Uri thumbUri) {
        // Banner callbacks return early while the fragment is detached, before touching any view.
        if (!isAdded()) return;
        // Drops any delayed task left from a previous success or failure, so it cannot act on the
        // banner during this new upload.
        uploadHandler.removeCallbacksAndMessages(null);
        if (uploadBanner    != null) uploadBanner.setVisibility(View.VISIBLE);
        if (uploadTitle     != null) uploadTitle.setText("Posting...");
        if (uploadStatus    != null) uploadStatus.setText("Uploading media... 0%");
        if (uploadProgress  != null) uploadProgress.setProgress(0);
        // The thumbnail is loaded, centre-cropped, only when a URI is supplied.
        if (uploadThumbnail != null && thumbUri != null && isAdded()) {
            ((RequestBuilder) Glide.with(this)
                    .load(thumbUri)
                    .centerCrop())
                    .into(uploadThumbnail);
        }
    }

    @Override
    public final void onProgress(int p) {
        if (!isAdded()) return;
        // p is shown as given; both the bar and the text treat it as a percentage from 0 to 100.
        if (uploadProgress != null) uploadProgress.setProgress(p);
        if (uploadStatus   != null) uploadStatus.setText("Uploading media... " + p + "%");
    }

    @Override
    public final void onUploadSuccess(String url) {
        if (!isAdded()) return;
        if (uploadProgress != null) uploadProgress.setProgress(100);
        if (uploadTitle    != null) uploadTitle.setText("✓ Published!");
        if (uploadStatus   != null) uploadStatus.setText("Upload complete ✨");

        // After a success, the feed and stories reload so the new post can appear, and a HomeTask
        // runs 2.2 s later.
        loadPosts();
        loadFollowingAndStories();
        uploadHandler.postDelayed(new HomeTask(this, 1), 2200);
    }

    @Override
    public final void onUploadFailed(String reason) {
        if (!isAdded()) return;
        if (uploadTitle  != null) uploadTitle.setText("✕ Upload Failed");
        if (uploadStatus != null) uploadStatus.setText(reason != null ? reason : "Network error");
        // The failure message stays for 3.5 s before a HomeTask runs; a null reason reads "Network
        // error".
        uploadHandler.postDelayed(new HomeTask(this, 0), 3500);
    }

    // =========================================================================
    //
    //  FeedRefreshListener
    //
    // =========================================================================

    @Override
    public final void onChanged() {
        // The update is posted to the activity's UI thread and is skipped when the fragment has no
        // activity.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new HomeTask(this, 6));
    }

    // =========================================================================
    //
    //  NetworkListener
    //
    // =========================================================================

    @Override
    public final void onNetworkChanged(boolean isAvailable) {
        // Only a regained connection triggers work; losing the network is ignored here.
        if (!isAvailable || !isAdded() || getActivity() == null) return;
        getActivity().runOnUiThread(new HomeTask(this, 2));
    }

    // =========================================================================
    //
    //  onPause / onResume
    //
    // =========================================================================

    @Override
    public final void onPause() {
        super.onPause();

        // Pauses video in every holder the adapter tracks as attached, so playback stops when the
        // screen leaves the foreground.
        if (postAdapter != null) {
            for (PostViewHolder2 holder : postAdapter.attachedPostHolders) {
                if (holder != null) holder.pauseVideo();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Resuming with an empty feed retries the first load.
        if (postAdapter == null || postAdapter.getItemCount() == 0) {
            loadPosts();
        }

        if (postAdapter != null && feedRecycler != null) {
            // A HomeTask is posted on the recycler to run 300 ms after resume.
            feedRecycler.postDelayed(new HomeTask(this, 4), 300);
        }
        if (getView() != null) {
            ImageView avatar = getView().findViewById(R.id.imgTopAvatar);
            // Registers the avatar listener again only when none is active, as after onDestroyView
            // has cleared it.
            if (avatar != null && avatarRegistration == null) loadAvatar(avatar);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Players are released before the holder list is cleared, so no tracked holder keeps a
        // player once the view is gone.
        if (postAdapter != null) {
            for (PostViewHolder2 holder : postAdapter.attachedPostHolders) {
                if (holder != null) holder.releasePlayer();
            }
            postAdapter.attachedPostHolders.clear();
        }

        // Unregister all listeners to prevent leaks
        BlockManager.getInstance().removeListener(this);
        UploadStatusManager.getInstance().removeListener(this);

        if (getContext() != null) {
            NetworkMonitor.getInstance(getContext()).listeners.remove(this);
        }

        // Pending banner and retry callbacks are dropped so none of them fire against destroyed
        // views.
        uploadHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);

        if (notificationsRegistration != null) notificationsRegistration.remove();
        if (storiesRegistration != null) storiesRegistration.remove();
        // The following and avatar registrations are nulled because loadFollowingAndStories and
        // onResume test for null to decide whether to register again; the notification and stories
        // fields are reassigned on the next onCreateView.
        if (followingRegistration != null) {
            followingRegistration.remove();
            followingRegistration = null;
        }
        if (avatarRegistration != null) {
            avatarRegistration.remove();
            avatarRegistration = null;
        }
    }
}
