/*
 * Shows a target user's followers or following list from Firestore in a RecyclerView, switching
 * between loading, empty, search-empty and private-lock views. onCreate reads the arguments and
 * falls back to the signed-in uid, then onCreateView binds the views, sets the empty-state text
 * and starts refreshList. refreshList stops early for blocked or locked private profiles, loads
 * the signed-in user's following ids, and only then calls fetchFollowList. That method filters and
 * dedupes the follow documents into items and seenIds, hands them to the adapter and requests each
 * listed user's document. The fragment is a BlockManager listener only between onStart and onStop,
 * and its onChanged callback reruns refreshList.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashSet;

public class FollowListFragment extends Fragment implements FeedRefreshListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same constant or the
     * value falls back to its default.
     */
    private static final String ARG_UID = "target_uid";
    private static final String ARG_TYPE = "list_type";
    private static final String ARG_PRIVATE = "is_private";
    private static final String ARG_FOLLOWING = "is_following";
    /**
     * Any listType other than this value is treated as the following list, both for the
     * empty-state text and for the subcollection read.
     */
    public static final int TYPE_FOLLOWERS = 0;

    /**
     * Arguments go into a Bundle rather than fields so Android can restore them when it recreates
     * the fragment.
     */
    public static FollowListFragment newInstance(String targetUid, int listType, boolean isPrivate, boolean isFollowing) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UID, targetUid);
        args.putInt(ARG_TYPE, listType);
        args.putBoolean(ARG_PRIVATE, isPrivate);
        args.putBoolean(ARG_FOLLOWING, isFollowing);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults used when the fragment is created without arguments.
     */
    public int listType = TYPE_FOLLOWERS;
    public String targetUid;
    public boolean isPrivate = false;
    public boolean isFollowing = false;
    /**
     * Empty string when nobody is signed in; refreshList then skips loading the following ids.
     */
    public String currentUid;

    /**
     * Rebuilt from scratch on each successful fetch; seenIds holds the uid of every user already
     * added so repeats are dropped.
     */
    public final ArrayList<User> items = new ArrayList<>();

    public final HashSet<String> seenIds = new HashSet<>();
    /** Uids the signed-in user follows; they decide each row's follow button. */
    public final HashSet<String> myFollowingIds = new HashSet<>();

    public String searchQuery = "";

    public UserListAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public FirebaseFirestore firestore;

    public View loadingView;
    public View emptyStateView;
    public TextView emptyIconView;
    public TextView emptyTitleView;
    public TextView emptySubtitleView;
    public View searchEmptyView;
    public View privateLockView;

    /**
     * Told (listType, count) after each load, or 0 for a blocked profile; null means nobody is
     * notified.
     */
    public FollowCountListener listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firestore = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        currentUid = user != null ? user.getUid() : "";

        // getArguments() is null when the fragment was not built by newInstance, so the field
        // defaults stay.
        if (getArguments() != null) {
            targetUid = getArguments().getString(ARG_UID, "");
            listType = getArguments().getInt(ARG_TYPE, TYPE_FOLLOWERS);
            isPrivate = getArguments().getBoolean(ARG_PRIVATE, false);
            isFollowing = getArguments().getBoolean(ARG_FOLLOWING, false);
        }

        // Kalau uid kosong, pakai current user
        if (TextUtils.isEmpty(targetUid) && !TextUtils.isEmpty(currentUid)) {
            // If both are empty, targetUid stays empty and refreshList tries the signed-in user
            // again.
            targetUid = currentUid;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_follow_list, container, false);

        swipeRefresh = root.findViewById(R.id.swipeRefreshFollowList);
        recyclerView = root.findViewById(R.id.rvFollowList);
        loadingView = root.findViewById(R.id.layoutFollowLoading);
        emptyStateView = root.findViewById(R.id.layoutFollowEmptyState);
        emptyIconView = root.findViewById(R.id.txtFollowEmptyIcon);
        emptyTitleView = root.findViewById(R.id.txtFollowEmptyTitle);
        emptySubtitleView = root.findViewById(R.id.txtFollowEmptySubtitle);
        searchEmptyView = root.findViewById(R.id.layoutFollowSearchEmpty);
        privateLockView = root.findViewById(R.id.layoutFollowPrivateLock);

        // A RecyclerView draws no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserListAdapter(this);
        recyclerView.setAdapter(adapter);

        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.purple_light, R.color.purple_dark);
            swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.bg_card);
            // Pull-to-refresh reruns the same path as the first load.
            swipeRefresh.setOnRefreshListener(this::refreshList);
        }

        // The text is set once from listType; changing listType later does not update it.
        if (emptyTitleView != null) {
            if (listType == TYPE_FOLLOWERS) {
                if (emptyIconView != null) emptyIconView.setText("👥");
                emptyTitleView.setText("No Followers Yet");
                if (emptySubtitleView != null)
                    emptySubtitleView.setText("When people follow this profile, they'll show up here.");
            } else {
                if (emptyIconView != null) emptyIconView.setText("✨");
                emptyTitleView.setText("Not Following Anyone Yet");
                if (emptySubtitleView != null)
                    emptySubtitleView.setText("When this account follows someone, they'll appear here.");
            }
        }

        // Showing the loading view first keeps updateEmptyState from revealing an empty view
        // before the first fetch finishes.
        showLoadingState();
        refreshList();

        return root;
    }

    public final void refreshList() {
        // Tries again to resolve the target from the signed-in user, in case onCreate ran before
        // sign-in.
        if (TextUtils.isEmpty(targetUid)) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                targetUid = user.getUid();
            }
        }
        
        // With no uid to query, only the spinner is stopped and the empty state is recomputed.
        if (TextUtils.isEmpty(targetUid)) {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            hideLoading();
            return;
        }

        // Check if I have blocked them or they have blocked me
        if (BlockManager.getInstance().isBlockedEither(targetUid)) {
            // No fetch runs; the list is cleared and the count reported as zero.
            items.clear();
            if (adapter != null) adapter.updateData(items, seenIds);
            if (listener != null) {
                listener.onCountChanged(listType, 0);
            }
            hideLoading();
            return;
        }
        
        // Enforce strict Privacy User Policies
        if (!targetUid.equals(currentUid) && isPrivate && !isFollowing) {
            if (privateLockView != null) privateLockView.setVisibility(View.VISIBLE);
            if (loadingView != null) loadingView.setVisibility(View.GONE);
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
            if (searchEmptyView != null) searchEmptyView.setVisibility(View.GONE);
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            return;
        } else {
            if (privateLockView != null) privateLockView.setVisibility(View.GONE);
        }

        // The full loading view shows only on the first load; a refresh with rows already present
        // keeps them visible.
        if (items.isEmpty()) {
            showLoadingState();
        }

        // The signed-in user's following ids style the rows. fetchFollowList runs whether this
        // succeeds or fails, but only after it completes.
        if (!TextUtils.isEmpty(currentUid)) {
            firestore.collection("users").document(currentUid).collection("following")
                    .get()
                    .addOnSuccessListener(snapshot -> {
                        // Cleared only on success, so after a failure the previous ids stay, which
                        // on the first load means none.
                        myFollowingIds.clear();
                        for (DocumentSnapshot doc : snapshot.getDocuments()) myFollowingIds.add(doc.getId());
                        fetchFollowList();
                    })
                    .addOnFailureListener(e -> fetchFollowList());
        } else {
            fetchFollowList();
        }
    }

    public final void fetchFollowList() {
        // Example: listType 0 reads users/{targetUid}/followers, listType 1 reads
        // users/{targetUid}/following.
        String subcollection = listType == TYPE_FOLLOWERS ? "followers" : "following";
        firestore.collection("users").document(targetUid)
                .collection(subcollection)
                .get()
                .addOnSuccessListener(snapshot -> {
                    // Clearing both before the loop makes each fetch replace the list instead of
                    // appending to it.
                    items.clear();
                    seenIds.clear();

                    for (DocumentSnapshot doc : snapshot.getDocuments()) {
                        User user = doc.toObject(User.class);
                        if (user != null) {
                            // Prefers the uid field stored in the document and falls back to the
                            // document id; a document with neither is skipped.
                            String uid = !TextUtils.isEmpty(user.getUid()) ? user.getUid() : doc.getId();
                            if (TextUtils.isEmpty(uid)) continue;

                            // Skip yourself or blocked users
                            if (uid.equals(currentUid) || BlockManager.getInstance().isBlockedEither(uid)) continue;
                            // The first document with a given uid wins; later ones are dropped.
                            if (seenIds.contains(uid)) continue;

                            // Writing the resolved uid back makes getUid() valid below even when
                            // it came from the document id.
                            user.setUid(uid);
                            items.add(user);
                            seenIds.add(uid);
                        }
                    }

                    // Rows appear at once from the follow documents, before the profile reads
                    // finish.
                    if (adapter != null) adapter.updateData(items, myFollowingIds);
                    // The follow documents hold only ids: each row's name, handle and photo come
                    // from users/{uid}, then TaskCompleteHandler2 (5) rebuilds the rows in order.
                    ArrayList<String> uids = new ArrayList<>();
                    // uids and userTasks are filled in the same loop, so index i in both lists
                    // refers to the same user.
                    ArrayList<com.google.android.gms.tasks.Task<?>> userTasks = new ArrayList<>();
                    for (User listed : items) {
                        uids.add(listed.getUid());
                        userTasks.add(firestore.collection("users").document(listed.getUid()).get());
                    }
                    // whenAllComplete finishes even when some reads fail, so the handler runs once
                    // every read has settled.
                    com.google.android.gms.tasks.Tasks.whenAllComplete(userTasks)
                            .addOnCompleteListener(new TaskCompleteHandler2(this, userTasks, uids, 5));

                    // The count is the filtered size, so the signed-in user, blocked users and
                    // repeats are not counted.
                    if (listener != null) {
                        listener.onCountChanged(listType, items.size());
                    }
                    // Loading ends here, before the per-user profile reads complete.
                    hideLoading();
                })
                .addOnFailureListener(e -> {
                    // Rows already on screen stay after a failed fetch; only an empty list
                    // switches to the empty state.
                    if (items.isEmpty()) {
                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
                        updateEmptyState();
                    }
                    hideLoading();
                });
    }


    // ── State helpers ─────────────────────────────────────────────

    public final void hideLoading() {
        // Hiding the loading view must happen before updateEmptyState, which does nothing while
        // that view is visible.
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
        updateEmptyState();
    }

    /**
     * Hides every other state so only the loading view shows.
     */
    public final void showLoadingState() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
        if (searchEmptyView != null) searchEmptyView.setVisibility(View.GONE);
        if (privateLockView != null) privateLockView.setVisibility(View.GONE);
    }

    /**
     * Picks one of three views. Example: 5 users loaded and none matching the search gives
     * allUsers size 5 and items size 0, so the search-empty view shows.
     */
    public final void updateEmptyState() {
        if (adapter == null) return;
        // Without an adapter or while loading, the current views are left as they are.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) return;

        if (((ArrayList) adapter.allUsers).size() == 0) {
            // Totally empty list
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            if (emptyStateView != null) emptyStateView.setVisibility(View.VISIBLE);
            if (searchEmptyView != null) searchEmptyView.setVisibility(View.GONE);
        } else if (adapter.items.size() == 0) {
            // List has items, but none match search query
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
            if (searchEmptyView != null) searchEmptyView.setVisibility(View.VISIBLE);
        } else {
            // We have items to show
            if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
            if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
            if (searchEmptyView != null) searchEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onChanged() {
        // Reloads only while the fragment is attached, since refreshList updates its views.
        if (isAdded() && !isDetached()) refreshList();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so the fragment only receives callbacks between
        // those two calls.
        BlockManager.getInstance().addListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BlockManager.getInstance().removeListener(this);
    }
}
