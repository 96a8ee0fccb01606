/*
 * Loads up to 100 users, the 50 hashtags with the highest postsCount and the 60 newest posts from
 * Firestore once in onCreate. Each query then filters the in-memory lists allUsers, tagCounts and
 * allPosts by substring instead of issuing a new Firestore query. selectTab sets currentTab,
 * restyles the four pill tabs and either shows that tab's explore content or calls runSearch,
 * which refills matchedUsers, matchedTags and matchedPosts before showResults decides which lists
 * and empty messages are visible. Recent queries are kept newest first, capped at ten, and
 * persisted as a JSON array in private shared preferences. Opening a post, tag or user records a
 * recent query before navigating or searching again.
 */
package com.belrotro.sangfy.ui.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CompositeCallback;
import unnamed.FailureDispatcher;
import unnamed.FirestoreQueries;
import unnamed.MultiTextWatcher;
import unnamed.MultiTypeAdapter;
import unnamed.SearchEditorActionListener;
import unnamed.SearchResultsListener;
import unnamed.SessionActivity;
import unnamed.TabClickListener;
import unnamed.TagAdapter;
import unnamed.TagItem;
import unnamed.TaskDispatchRunnable;
import unnamed.UserStore;
import unnamed.UserListAdapter;
import unnamed.AdManager;

/**
 * SearchActivity searches users, hashtags and posts.
 * Filters the users, hashtags and posts loaded on start on the client.
 */
public class SearchActivity extends SessionActivity {

    public FirebaseFirestore firestore;
    /**
     * Uid of the signed-in user, or null when nobody is signed in; runSearch uses it to leave the
     * user's own account out of matched accounts, and a null value turns that exclusion off.
     */
    public String currentUserId;

    public ImageView backButton;
    public EditText searchInput;
    public ImageView clearQueryButton;
    public ProgressBar progressBar;
    public TextView tabTop;
    public TextView tabAccounts;
    public TextView tabTags;
    public TextView tabPosts;
    public TaskDispatchRunnable searchAdHelper;

    public View exploreStateView;
    public View resultsContainer;
    public View topResultsView;
    public View noResultsView;
    public TextView noResultsTitle;
    public TextView noResultsSubtitle;

    public View recentHeader;
    public TextView clearAllRecentButton;
    public RecyclerView recentList;
    public MultiTypeAdapter recentAdapter;

    public View trendingSection;
    public RecyclerView trendingTagsList;
    public TagAdapter trendingTagsAdapter;

    public RecyclerView exploreGrid;
    public MultiTypeAdapter exploreAdapter;

    public RecyclerView topAccountsList;
    public RecyclerView topTagsList;
    public RecyclerView topPostsList;
    public UserListAdapter topAccountsAdapter;
    public TagAdapter topTagsAdapter;
    public MultiTypeAdapter topPostsAdapter;
    public View topAccountsSection;
    public View topTagsSection;
    public View topPostsSection;
    public TextView seeAllAccountsButton;
    public TextView seeAllTagsButton;

    public RecyclerView accountsList;
    public RecyclerView hashtagsList;
    public RecyclerView postsList;
    public UserListAdapter accountsAdapter;
    public TagAdapter hashtagsAdapter;
    public MultiTypeAdapter postsAdapter;

    /**
     * Tab indices stored in currentTab and compared in selectTab, showExploreState and
     * showResults; they are plain ints, so a value outside 0 to 3 matches none of the per-tab
     * branches.
     */
    public static final int TAB_TOP = 0;
    public static final int TAB_ACCOUNTS = 1;
    public static final int TAB_TAGS = 2;
    public static final int TAB_POSTS = 3;
    public static final int DEFAULT_TAB = TAB_TOP;

    public int currentTab = TAB_TOP;

    /**
     * Newest-first recent queries, at most ten once addRecentQuery has run; onCreate hands this
     * very list to recentAdapter, while refreshDefaultState and showExploreState later give the
     * adapter copies of it.
     */
    public final ArrayList<String> recentQueries = new ArrayList<>();
    /**
     * With an empty query, trendingTags feeds both the trending carousel and the tags tab, and
     * exploreItems feeds both the explore grid and the posts tab.
     */
    public final ArrayList<TagItem> trendingTags = new ArrayList<>();
    public final ArrayList<Object> exploreItems = new ArrayList<>();

    /**
     * Results of the latest runSearch, cleared and refilled on each call and read only by
     * showResults.
     */
    public final ArrayList<User> matchedUsers = new ArrayList<>();
    public final ArrayList<TagItem> matchedTags = new ArrayList<>();
    public final ArrayList<Post> matchedPosts = new ArrayList<>();

    /**
     * Source data that runSearch filters; tagCounts keeps insertion order, so matched tags come
     * out in the order their keys were added.
     */
    public final ArrayList<User> allUsers = new ArrayList<>();
    public final ArrayList<Post> allPosts = new ArrayList<>();
    public final LinkedHashMap<String, Integer> tagCounts = new LinkedHashMap<>();

    /**
     * Main-looper handler whose pending callbacks and messages are all dropped in onDestroy, so
     * none of them run after the activity is destroyed.
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Records the caption, or the literal "Post" when the caption is null or empty, as a recent
     * query, then opens PostDetailActivity with the post's id, media, counts and video flag.
     * Author extras are added only when the post has an author, and media_urls only for a
     * non-empty list, copied into an ArrayList because putStringArrayListExtra takes that type.
     */
    public static void openPost(SearchActivity activity, Post post) {
        activity.addRecentQuery(!TextUtils.isEmpty(post.getCaption()) ? post.getCaption() : "Post");
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("post_id", post.getId());
        User author = post.getAuthor();
        if (author != null) {
            intent.putExtra("user_id", author.getId());
            intent.putExtra("user_name", author.getName());
            intent.putExtra("user_username", author.getUsername());
            intent.putExtra("user_photo", author.getAvatarUrl());
        }
        intent.putExtra("caption", post.getCaption());
        intent.putExtra("media_url", post.getMediaUrl());
        intent.putExtra("thumbnailUrl", post.getThumbnailUrl());
        if (post.getMediaUrls() != null && !post.getMediaUrls().isEmpty()) {
            intent.putStringArrayListExtra("media_urls", new ArrayList<>(post.getMediaUrls()));
        }
        intent.putExtra("likes_count", post.getLikesCount());
        intent.putExtra("comments_count", post.getCommentsCount());
        intent.putExtra("is_video", post.isVideo());
        activity.startActivity(intent);
    }

    /**
     * Turns a tag tap into a hashtag search on the posts tab: a missing leading # is added, so
     * "travel" becomes "#travel", the text goes into the box with the cursor at its end and is
     * saved as a recent query. A null or empty tag name does nothing.
     */
    public static void openTag(SearchActivity activity, TagItem tag) {
        String name = tag.name;
        if (!TextUtils.isEmpty(name)) {
            if (!name.startsWith("#")) {
                name = "#".concat(name);
            }
            activity.searchInput.setText(name);
            activity.searchInput.setSelection(name.length());
            activity.addRecentQuery(name);
            activity.selectTab(TAB_POSTS);
            activity.runSearch(name);
        }
    }

    /**
     * Saves the user's display name as a recent query and opens UserProfileActivity with id, name,
     * username, avatar and the verified and private flags; addRecentQuery ignores a null or empty
     * name, so such a user opens without adding a recent entry.
     */
    public static void openUser(SearchActivity activity, User user) {
        activity.addRecentQuery(user.getName());
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("user_id", user.getId());
        intent.putExtra("user_name", user.getName());
        intent.putExtra("user_username", user.getUsername());
        intent.putExtra("user_avatar", user.getAvatarUrl());
        intent.putExtra("is_verified", user.isVerified());
        intent.putExtra("is_private", user.isPrivate());
        activity.startActivity(intent);
    }

    /**
     * Binds the views, wires the listeners, restores recent queries and builds one adapter per
     * list. It then starts the three Firestore loads and finally either searches the text passed
     * in the query extra or focuses the box and asks for the keyboard.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // currentUserId stays null when nobody is signed in, which disables the self-exclusion
        // check in runSearch.
        firestore = FirebaseFirestore.getInstance();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        currentUserId = currentUser != null ? currentUser.getUid() : null;

        backButton = findViewById(R.id.btnSearchBack);
        searchInput = findViewById(R.id.etSearchInput);
        clearQueryButton = findViewById(R.id.btnClearSearchQuery);
        progressBar = findViewById(R.id.progressSearchLoading);
        tabTop = findViewById(R.id.tabSearchTop);
        tabAccounts = findViewById(R.id.tabSearchAccounts);
        tabTags = findViewById(R.id.tabSearchTags);
        tabPosts = findViewById(R.id.tabSearchPosts);

        exploreStateView = findViewById(R.id.layoutDefaultExploreState);
        resultsContainer = findViewById(R.id.layoutSearchResultsContainer);
        topResultsView = findViewById(R.id.layoutTopResultsView);
        noResultsView = findViewById(R.id.layoutSearchNoResults);
        noResultsTitle = findViewById(R.id.txtNoResultsTitle);
        noResultsSubtitle = findViewById(R.id.txtNoResultsSubtitle);

        recentHeader = findViewById(R.id.layoutRecentHeader);
        clearAllRecentButton = findViewById(R.id.btnClearAllRecent);
        recentList = findViewById(R.id.rvRecentSearches);

        trendingSection = findViewById(R.id.sectionTrendingHashtags);
        trendingTagsList = findViewById(R.id.rvTrendingTagsCarousel);

        exploreGrid = findViewById(R.id.rvExploreGrid);

        topAccountsList = findViewById(R.id.rvTopAccounts);
        topTagsList = findViewById(R.id.rvTopTags);
        topPostsList = findViewById(R.id.rvTopPosts);
        topAccountsSection = findViewById(R.id.sectionTopAccounts);
        topTagsSection = findViewById(R.id.sectionTopTags);
        topPostsSection = findViewById(R.id.sectionTopPosts);
        seeAllAccountsButton = findViewById(R.id.btnSeeAllAccounts);
        seeAllTagsButton = findViewById(R.id.btnSeeAllTags);

        accountsList = findViewById(R.id.rvDedicatedAccounts);
        hashtagsList = findViewById(R.id.rvDedicatedHashtags);
        postsList = findViewById(R.id.rvDedicatedPosts);

        backButton.setOnClickListener(new TabClickListener(this, 7));
        clearQueryButton.setOnClickListener(new TabClickListener(this, 8));
        // The see-all buttons may be absent from the layout, hence the null checks; every other
        // view here is used without one.
        if (seeAllAccountsButton != null) seeAllAccountsButton.setOnClickListener(new TabClickListener(this, 0));
        if (seeAllTagsButton != null) seeAllTagsButton.setOnClickListener(new TabClickListener(this, 1));

        tabTop.setOnClickListener(new TabClickListener(this, 2));
        tabAccounts.setOnClickListener(new TabClickListener(this, 3));
        tabTags.setOnClickListener(new TabClickListener(this, 4));
        tabPosts.setOnClickListener(new TabClickListener(this, 5));

        // Reads the same preferences file and key that saveRecentQueries writes; a missing key
        // defaults to "[]", and a stored value that fails to parse as a JSON array leaves the list
        // empty.
        SharedPreferences prefs = getSharedPreferences("sangfy_search_prefs", MODE_PRIVATE);
        String saved = prefs.getString("recent_queries", "[]");
        recentQueries.clear();
        try {
            JSONArray arr = new JSONArray(saved);
            for (int i = 0; i < arr.length(); i++) recentQueries.add(arr.getString(i));
        } catch (JSONException ignored) {
        }

        // On tablets the recent list uses two columns, otherwise one.
        recentAdapter = new MultiTypeAdapter(recentQueries, new CompositeCallback(this, 21));
        int recentSpanCount = getResources().getBoolean(R.bool.is_tablet) ? 2 : 1;
        recentList.setLayoutManager(new GridLayoutManager(this, recentSpanCount));
        recentList.setAdapter(recentAdapter);
        clearAllRecentButton.setOnClickListener(new TabClickListener(this, 6));
        // The recent header is hidden while there are no saved queries.
        recentHeader.setVisibility(recentQueries.isEmpty() ? View.GONE : View.VISIBLE);

        trendingTagsAdapter = new TagAdapter(trendingTags, true, new UserStore(this));
        trendingTagsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trendingTagsList.setAdapter(trendingTagsAdapter);

        // grid_columns_search sets the column count shared by the explore grid and both post
        // grids.
        int gridSpanCount = getResources().getInteger(R.integer.grid_columns_search);
        exploreAdapter = new MultiTypeAdapter(exploreItems, new UserStore(this));
        exploreGrid.setLayoutManager(new GridLayoutManager(this, gridSpanCount));
        exploreGrid.setAdapter(exploreAdapter);

        // Account and tag lists use two columns on tablets and one otherwise, the same rule as the
        // recent list.
        int dedicatedSpanCount = getResources().getBoolean(R.bool.is_tablet) ? 2 : 1;
        int postsSpanCount = getResources().getInteger(R.integer.grid_columns_search);

        // The top-result and dedicated adapters start on empty lists and are filled later through
        // setUsers, setTags and setItems.
        topAccountsAdapter = new UserListAdapter(new ArrayList<>(), new UserStore(this));
        topAccountsList.setLayoutManager(new GridLayoutManager(this, dedicatedSpanCount));
        topAccountsList.setAdapter(topAccountsAdapter);

        topTagsAdapter = new TagAdapter(new ArrayList<>(), false, new UserStore(this));
        topTagsList.setLayoutManager(new GridLayoutManager(this, dedicatedSpanCount));
        topTagsList.setAdapter(topTagsAdapter);

        topPostsAdapter = new MultiTypeAdapter(new ArrayList<>(), new UserStore(this));
        topPostsList.setLayoutManager(new GridLayoutManager(this, postsSpanCount));
        topPostsList.setAdapter(topPostsAdapter);

        accountsAdapter = new UserListAdapter(new ArrayList<>(), new UserStore(this));
        accountsList.setLayoutManager(new GridLayoutManager(this, dedicatedSpanCount));
        accountsList.setAdapter(accountsAdapter);

        hashtagsAdapter = new TagAdapter(new ArrayList<>(), false, new UserStore(this));
        hashtagsList.setLayoutManager(new GridLayoutManager(this, dedicatedSpanCount));
        hashtagsList.setAdapter(hashtagsAdapter);

        postsAdapter = new MultiTypeAdapter(new ArrayList<>(), new UserStore(this));
        postsList.setLayoutManager(new GridLayoutManager(this, postsSpanCount));
        postsList.setAdapter(postsAdapter);

        // The bar is shown before the loads start; showExploreState reads its visibility and holds
        // back its empty messages while it is visible.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        FirebaseUser activeUser = FirebaseAuth.getInstance().getCurrentUser();
        if (activeUser != null) currentUserId = activeUser.getUid();

        // Load users
        firestore.collection("users")
                .limit(100L)
                .get()
                .addOnSuccessListener(new SearchResultsListener(this, 0));

        // Load hashtags by post count
        firestore.collection("hashtags")
                .orderBy("postsCount", Query.Direction.DESCENDING)
                .limit(50L)
                .get()
                .addOnSuccessListener(new SearchResultsListener(this, 1));

        // Load posts by creation time
        firestore.collection("posts")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(60L)
                .get()
                .addOnSuccessListener(new SearchResultsListener(this, 2))
                .addOnFailureListener(new FailureDispatcher(this, 28));

        // The banner is loaded only when the layout includes an ad container.
        FrameLayout adContainerSearch = findViewById(R.id.layoutSearchAdContainer);
        if (adContainerSearch != null) {
            AdManager.getInstance().loadBannerWithRefresh(adContainerSearch, this);
        }

        searchInput.addTextChangedListener(new MultiTextWatcher(this, 5));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, 3));

        // A non-empty query extra is written into the box and searched at once; otherwise the box
        // gets focus and the soft keyboard is requested with SHOW_IMPLICIT, a request the system
        // may decline.
        String queryExtra = getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(queryExtra)) {
            searchInput.setText(queryExtra);
            searchInput.setSelection(queryExtra.length());
            runSearch(queryExtra);
        } else {
            searchInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null as the token removes every pending callback and message on the handler,
        // whatever posted it.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Moves the query to the front: an equal entry is removed first so no duplicates remain, then
     * the oldest entry at the end is dropped once the size passes ten. With ten entries and a new
     * query the list reaches eleven and loses its last item; with the query already present the
     * size stays the same. The adapter is refreshed and the list saved on each non-empty call.
     */
    public final void addRecentQuery(String query) {
        if (TextUtils.isEmpty(query)) return;
        recentQueries.remove(query);
        recentQueries.add(0, query);
        if (recentQueries.size() > 10) recentQueries.remove(recentQueries.size() - 1);
        recentAdapter.notifyDataSetChanged();
        saveRecentQueries();
    }

    /**
     * Serialises the whole list as a JSON array string under recent_queries; apply writes in the
     * background, so the method returns before the value reaches disk.
     */
    public final void saveRecentQueries() {
        SharedPreferences prefs = getSharedPreferences("sangfy_search_prefs", MODE_PRIVATE);
        JSONArray arr = new JSONArray(recentQueries);
        prefs.edit().putString("recent_queries", arr.toString()).apply();
    }

    /**
     * currentTab is set before anything else because showResults and showExploreState read it.
     * With an empty query text the tab's explore content is shown; otherwise the search reruns, so
     * the newly selected tab is filled from fresh matches.
     */
    public final void selectTab(int tab) {
        currentTab = tab;
        styleTab(tabTop, tab == TAB_TOP);
        styleTab(tabAccounts, tab == TAB_ACCOUNTS);
        styleTab(tabTags, tab == TAB_TAGS);
        styleTab(tabPosts, tab == TAB_POSTS);

        String query = FirestoreQueries.getText(searchInput);
        if (TextUtils.isEmpty(query)) {
            showExploreState(tab);
        } else {
            runSearch(query);
        }
    }

    /**
     * The active tab gets the active pill background and white text, inactive tabs the inactive
     * pill and the secondary text colour; a null tab is ignored.
     */
    public final void styleTab(TextView tab, boolean active) {
        if (tab == null) return;
        if (active) {
            tab.setBackgroundResource(R.drawable.bg_pill_active);
            tab.setTextColor(Color.WHITE);
        } else {
            tab.setBackgroundResource(R.drawable.bg_pill_inactive);
            tab.setTextColor(getColor(R.color.text_secondary));
        }
    }

    /**
     * Used when a query is empty or sanitises to nothing. On the top tab only the recent list is
     * refreshed, leaving the trending and explore adapters as they were, unlike showExploreState;
     * other tabs delegate to showExploreState.
     */
    public final void refreshDefaultState() {
        if (currentTab == TAB_TOP) {
            resultsContainer.setVisibility(View.GONE);
            noResultsView.setVisibility(View.GONE);
            exploreStateView.setVisibility(View.VISIBLE);
            recentHeader.setVisibility(recentQueries.isEmpty() ? View.GONE : View.VISIBLE);
            recentAdapter.items = new ArrayList<>(recentQueries);
            recentAdapter.notifyDataSetChanged();
        } else {
            showExploreState(currentTab);
        }
    }

    /**
     * Shows what each tab holds with no query: the top tab shows recent queries, trending tags and
     * the explore grid, while the other tabs show all loaded users, trending tags or explore items
     * in their dedicated lists. Adapters receive copies, so later changes to the source lists
     * appear only after another call.
     */
    public final void showExploreState(int category) {
        // Hidden first so a message from an earlier query or tab does not stay on screen; each
        // branch below shows it again only when its own list is empty.
        noResultsView.setVisibility(View.GONE);

        if (category == TAB_TOP) {
            resultsContainer.setVisibility(View.GONE);
            exploreStateView.setVisibility(View.VISIBLE);
            recentHeader.setVisibility(recentQueries.isEmpty() ? View.GONE : View.VISIBLE);
            recentAdapter.items = new ArrayList<>(recentQueries);
            recentAdapter.notifyDataSetChanged();
            trendingTagsAdapter.setTags(new ArrayList<>(trendingTags));
            exploreAdapter.setItems(new ArrayList<>(exploreItems));
        } else {
            exploreStateView.setVisibility(View.GONE);
            resultsContainer.setVisibility(View.VISIBLE);
            // The dedicated tabs use their own single lists, so the three-section top view is
            // hidden.
            topResultsView.setVisibility(View.GONE);

            if (category == TAB_ACCOUNTS) {
                accountsList.setVisibility(View.VISIBLE);
                hashtagsList.setVisibility(View.GONE);
                postsList.setVisibility(View.GONE);
                accountsAdapter.setUsers(new ArrayList<>(allUsers));
                // The empty message needs both an empty source list and a progress bar that is
                // missing or not visible, so no emptiness is claimed while the loads may still be
                // running.
                if (allUsers.isEmpty() && (progressBar == null || progressBar.getVisibility() != View.VISIBLE)) {
                    noResultsView.setVisibility(View.VISIBLE);
                    noResultsTitle.setText("No accounts yet");
                    noResultsSubtitle.setText("Users who join Sangfy will appear here.");
                }
            } else if (category == TAB_TAGS) {
                accountsList.setVisibility(View.GONE);
                hashtagsList.setVisibility(View.VISIBLE);
                postsList.setVisibility(View.GONE);
                hashtagsAdapter.setTags(new ArrayList<>(trendingTags));
                if (trendingTags.isEmpty() && (progressBar == null || progressBar.getVisibility() != View.VISIBLE)) {
                    noResultsView.setVisibility(View.VISIBLE);
                    noResultsTitle.setText("No trending hashtags yet");
                    noResultsSubtitle.setText("Popular tags from community posts will appear here.");
                }
            } else if (category == TAB_POSTS) {
                accountsList.setVisibility(View.GONE);
                hashtagsList.setVisibility(View.GONE);
                postsList.setVisibility(View.VISIBLE);
                postsAdapter.setItems(new ArrayList<>(exploreItems));
                if (exploreItems.isEmpty() && (progressBar == null || progressBar.getVisibility() != View.VISIBLE)) {
                    noResultsView.setVisibility(View.VISIBLE);
                    noResultsTitle.setText("No posts yet");
                    noResultsSubtitle.setText("Recent community posts will appear here.");
                }
            }
        }
    }

    /**
     * Filters the loaded users, hashtags and posts by the query and shows the matches.
     */
    public final void runSearch(String queryRaw) {
        // An empty raw query restores the default state instead of matching everything.
        if (TextUtils.isEmpty(queryRaw)) {
            refreshDefaultState();
            return;
        }

        // The query passes through InputSanitizer first; an empty sanitised result restores the
        // default state, and an exception from it ends the search with the screen left as it was.
        String query;
        try {
            query = com.belrotro.sangfy.security.InputSanitizer.sanitizeSearchQuery(queryRaw);
            if (query.isEmpty()) {
                refreshDefaultState();
                return;
            }
        } catch (Exception e) {
            return;
        }

        // Lower-casing with Locale.ROOT keeps matching independent of the device language, and
        // tagQ drops one leading #. For example "#Food" gives q "#food" and tagQ "food", so text
        // containing either one matches. If q is just "#", tagQ is empty, and since every string
        // contains the empty string, every non-null post and tag and every user except the
        // signed-in one matches.
        String q = query.toLowerCase(Locale.ROOT).trim();
        String tagQ = q.startsWith("#") ? q.substring(1).trim() : q;

        // The three result lists are emptied before refilling so matches from the previous query
        // do not carry over.
        try {
            matchedUsers.clear();
        } catch (Exception e) {
            return;
        }
        try {
            matchedTags.clear();
        } catch (Exception e) {
            return;
        }
        try {
            matchedPosts.clear();
        } catch (Exception e) {
            return;
        }

        try {
            // Match users by name, username or bio, skipping the signed-in user
            for (User user : allUsers) {
                if (user == null) continue;
                // The id falls back to getUid when getId is null; null name, username and bio
                // compare as empty strings.
                String uid = user.getId() != null ? user.getId() : user.getUid();
                if (currentUserId != null && currentUserId.equals(uid)) continue;

                String name = user.getName() != null ? user.getName().toLowerCase(Locale.ROOT) : "";
                String username = user.getUsername() != null ? user.getUsername().toLowerCase(Locale.ROOT) : "";
                String bio = user.getBio() != null ? user.getBio().toLowerCase(Locale.ROOT) : "";

                if (name.contains(q) || name.contains(tagQ) || username.contains(q) || username.contains(tagQ) || bio.contains(q) || bio.contains(tagQ)) {
                    matchedUsers.add(user);
                }
            }

            // Match hashtags by name
            for (Map.Entry<String, Integer> entry : tagCounts.entrySet()) {
                // Keys are compared with tagQ without being lower-cased themselves; a null count
                // becomes 1 in the TagItem.
                if (entry != null && entry.getKey() != null && entry.getKey().contains(tagQ)) {
                    matchedTags.add(new TagItem(entry.getKey(), entry.getValue() != null ? entry.getValue() : 1));
                }
            }

            // Match posts by caption or topics
            for (Post post : allPosts) {
                if (post == null) continue;
                // The caption matches when its lower-cased text contains either q or tagQ; a null
                // caption counts as an empty string.
                boolean captionMatch = (post.getCaption() != null ? post.getCaption().toLowerCase(Locale.ROOT) : "").contains(q) || (post.getCaption() != null ? post.getCaption().toLowerCase(Locale.ROOT) : "").contains(tagQ);
                boolean topicMatch = false;
                if (post.getTopics() != null) {
                    for (String topic : post.getTopics()) {
                        if (topic == null) continue;
                        // A topic matches when its lower-cased text with every # removed contains
                        // tagQ, or its lower-cased text with # kept contains q; "#Travel" matches
                        // the query "#trav" through tagQ "trav". The loop stops at the first
                        // matching topic.
                        if (topic.toLowerCase(Locale.ROOT).replace("#", "").contains(tagQ) || topic.toLowerCase(Locale.ROOT).contains(q)) {
                            topicMatch = true;
                            break;
                        }
                    }
                }
                if (captionMatch || topicMatch) {
                    matchedPosts.add(post);
                }
            }

            // The screen is updated only after all three filters finish; an exception during
            // filtering leaves the previous display in place.
            showResults();
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the visible views from currentTab and the matched lists. The text in the empty
     * messages is read back from the search box, not taken from the sanitised query runSearch
     * matched.
     */
    public final void showResults() {
        String query = FirestoreQueries.getText(searchInput);
        exploreStateView.setVisibility(View.GONE);
        resultsContainer.setVisibility(View.VISIBLE);

        if (currentTab == TAB_TOP) {
            if (matchedUsers.isEmpty() && matchedTags.isEmpty() && matchedPosts.isEmpty()) {
                topResultsView.setVisibility(View.GONE);
                accountsList.setVisibility(View.GONE);
                hashtagsList.setVisibility(View.GONE);
                postsList.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                noResultsTitle.setText("No results for \"" + query + "\"");
                noResultsSubtitle.setText("Try searching with different keywords or spelling.");
            } else {
                noResultsView.setVisibility(View.GONE);
                topResultsView.setVisibility(View.VISIBLE);
                accountsList.setVisibility(View.GONE);
                hashtagsList.setVisibility(View.GONE);
                postsList.setVisibility(View.GONE);

                // The top tab previews at most three accounts and three tags, with each see-all
                // button shown only when there are more than three; five matched users show the
                // first three plus the button. subList is a view over matchedUsers, so it is
                // copied before reaching the adapter, and the next clear in runSearch cannot
                // disturb it.
                List<User> accountsPreview = matchedUsers.size() > 3 ? matchedUsers.subList(0, 3) : matchedUsers;
                topAccountsSection.setVisibility(accountsPreview.isEmpty() ? View.GONE : View.VISIBLE);
                if (seeAllAccountsButton != null) {
                    seeAllAccountsButton.setVisibility(matchedUsers.size() > 3 ? View.VISIBLE : View.GONE);
                }
                topAccountsAdapter.setUsers(new ArrayList<>(accountsPreview));

                List<TagItem> hashtagsPreview = matchedTags.size() > 3 ? matchedTags.subList(0, 3) : matchedTags;
                topTagsSection.setVisibility(hashtagsPreview.isEmpty() ? View.GONE : View.VISIBLE);
                if (seeAllTagsButton != null) {
                    seeAllTagsButton.setVisibility(matchedTags.size() > 3 ? View.VISIBLE : View.GONE);
                }
                topTagsAdapter.setTags(new ArrayList<>(hashtagsPreview));

                // Posts in the top view are not capped; every matched post goes to the top posts
                // grid.
                topPostsSection.setVisibility(matchedPosts.isEmpty() ? View.GONE : View.VISIBLE);
                topPostsAdapter.setItems(new ArrayList<>(matchedPosts));
            }
        } else if (currentTab == TAB_ACCOUNTS) {
            // Each dedicated tab shows only its own list, holding every match, and falls back to a
            // tab-specific empty message quoting the query text.
            topResultsView.setVisibility(View.GONE);
            hashtagsList.setVisibility(View.GONE);
            postsList.setVisibility(View.GONE);
            if (matchedUsers.isEmpty()) {
                accountsList.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                noResultsTitle.setText("No accounts for \"" + query + "\"");
                noResultsSubtitle.setText("No users match your search term.");
            } else {
                noResultsView.setVisibility(View.GONE);
                accountsList.setVisibility(View.VISIBLE);
                accountsAdapter.setUsers(new ArrayList<>(matchedUsers));
            }
        } else if (currentTab == TAB_TAGS) {
            topResultsView.setVisibility(View.GONE);
            accountsList.setVisibility(View.GONE);
            postsList.setVisibility(View.GONE);
            if (matchedTags.isEmpty()) {
                hashtagsList.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                noResultsTitle.setText("No tags for \"" + query + "\"");
                noResultsSubtitle.setText("No hashtags match your search term.");
            } else {
                noResultsView.setVisibility(View.GONE);
                hashtagsList.setVisibility(View.VISIBLE);
                hashtagsAdapter.setTags(new ArrayList<>(matchedTags));
            }
        } else if (currentTab == TAB_POSTS) {
            topResultsView.setVisibility(View.GONE);
            accountsList.setVisibility(View.GONE);
            hashtagsList.setVisibility(View.GONE);
            if (matchedPosts.isEmpty()) {
                postsList.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                noResultsTitle.setText("No posts for \"" + query + "\"");
                noResultsSubtitle.setText("No posts found matching this caption or topic.");
            } else {
                noResultsView.setVisibility(View.GONE);
                postsList.setVisibility(View.VISIBLE);
                postsAdapter.setItems(new ArrayList<>(matchedPosts));
            }
        }
    }
}
