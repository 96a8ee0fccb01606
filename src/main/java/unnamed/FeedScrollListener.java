/*
 * Serves three RecyclerView scroll targets, chosen by kind. Kind 0 pages older chat messages from
 * Firestore for a ChatActivity, kind 1 recomputes a ThumbScroller's scrollbar need and thumb
 * geometry, and any other kind pages the posts feed for a HomeFragment. Only kind 2 also reacts to
 * scroll-state changes, by playing or pausing feed videos. target is cast to the type its kind
 * expects on every call, so a mismatched pair throws ClassCastException. Both paging paths set a
 * loading flag before the query starts and return early while it is set, so a burst of scroll
 * events starts one request.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.belrotro.sangfy.ChatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Chooses the branch in both callbacks and, with it, the type target is cast to.
     */
    public final int kind;
    public final Object target;
    public FeedScrollListener(Object t, int k) {
        this.kind = k;
        target = t;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Other kinds only run the superclass behaviour.
        switch (kind) {
            case 2:
                super.onScrollStateChanged(recyclerView, i);
                HomeFragment homeFragment = (HomeFragment) target;
                // 0 is SCROLL_STATE_IDLE: once scrolling stops the centered video plays, skipped
                // while the fragment is not added.
                if (i == 0) {
                    if (homeFragment.postAdapter != null && homeFragment.isAdded()) {
                        homeFragment.postAdapter.playCenteredVideo(recyclerView);
                    }
                } else if (i == 1) {
                    FeedAdapter2 feedAdapter2 = homeFragment.postAdapter;
                    if (feedAdapter2 != null) {
                        Iterator it = feedAdapter2.attachedPostHolders.iterator();
                        while (it.hasNext()) {
                            PostViewHolder2 postViewHolder2 = (PostViewHolder2) it.next();
                            if (postViewHolder2 != null) {
                                postViewHolder2.pauseVideo();
                            }
                        }
                    }
                }
                break;
            default:
                super.onScrollStateChanged(recyclerView, i);
                break;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        switch (kind) {
            case 0:
                // Load an older page of messages when scrolled near the top.
                if (i2 < 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Continues only when one of the first three positions, 0 to 2, is visible.
                    if (linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() > 2) {
                        return;
                    }
                    ChatActivity chatActivity = (ChatActivity) target;
                    // Returns while a load runs, when no older page exists, when there is no
                    // conversation id, or when no oldest timestamp (0 or less) is known yet.
                    if (chatActivity.loadingOlder || !chatActivity.hasMoreOlder || chatActivity.loadingOlder || !chatActivity.hasMoreOlder || TextUtils.isEmpty(chatActivity.conversationId) || chatActivity.oldestLoadedMillis <= 0) {
                        return;
                    }
                    // Set before the query, so later scroll events return at the check above until
                    // the listeners run.
                    chatActivity.loadingOlder = true;
                    View view = chatActivity.olderMessagesLoader;
                    if (view != null) {
                        // The loader fades in from fully transparent over 160 ms.
                        view.setAlpha(0.0f);
                        chatActivity.olderMessagesLoader.setVisibility(View.VISIBLE);
                        chatActivity.olderMessagesLoader.animate().alpha(1.0f).setDuration(160L).start();
                    }
                    // Fetches the 25 newest messages strictly older than the oldest loaded one,
                    // newest first; results go to ChatActionListener2 kind 11 and errors to
                    // SaveErrorListener kind 6.
                    chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).collection("messages").orderBy("createdAtMillis", Query.Direction.DESCENDING).whereLessThan("createdAtMillis", chatActivity.oldestLoadedMillis).limit(25L).get().addOnSuccessListener(new ChatActionListener2(chatActivity, 11)).addOnFailureListener(new SaveErrorListener(chatActivity, 6));
                    break;
                }
                break;
            case 1:
                // Recompute scrollbar visibility and thumb geometry.
                ThumbScroller scroller = (ThumbScroller) target;
                // Offsets come from the list that scrolled, while ranges are read from the
                // scroller's own list.
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                int computeVerticalScrollRange = scroller.recyclerView.computeVerticalScrollRange();
                int viewHeight = scroller.viewHeight;
                int minimumRange = scroller.scrollbarMinimumRange;
                // A bar is needed only when content outgrows the view and the view is at least the
                // minimum range; range 3000, height 1000 and minimum 100 give true.
                scroller.needVerticalScrollbar = computeVerticalScrollRange - viewHeight > 0 && viewHeight >= minimumRange;
                int computeHorizontalScrollRange = scroller.recyclerView.computeHorizontalScrollRange();
                int viewWidth = scroller.viewWidth;
                scroller.needHorizontalScrollbar = computeHorizontalScrollRange - viewWidth > 0 && viewWidth >= minimumRange;
                // With neither bar needed the scroller drops to state 0, skipping the call when it
                // is already 0.
                if (!scroller.needVerticalScrollbar && !scroller.needHorizontalScrollbar) {
                    if (scroller.state != 0) {
                        scroller.setState(0);
                    }
                } else {
                    if (scroller.needVerticalScrollbar) {
                        float height = viewHeight;
                        // Maps the middle of the visible window into view pixels: height 1000,
                        // offset 500 and range 3000 give (500 + 500) * 1000 / 3000 = 333.
                        scroller.verticalThumbCenterY = (int) ((height / 2.0f + computeVerticalScrollOffset) * height / computeVerticalScrollRange);
                        // Thumb length is the visible share of the view, by integer division: 1000
                        // * 1000 / 3000 = 333, never more than the view height.
                        scroller.verticalThumbHeight = Math.min(viewHeight, (viewHeight * viewHeight) / computeVerticalScrollRange);
                    }
                    if (scroller.needHorizontalScrollbar) {
                        float width = viewWidth;
                        scroller.horizontalThumbCenterX = (int) ((width / 2.0f + computeHorizontalScrollOffset) * width / computeHorizontalScrollRange);
                        scroller.horizontalThumbWidth = Math.min(viewWidth, (viewWidth * viewWidth) / computeHorizontalScrollRange);
                    }
                    int state = scroller.state;
                    // Only states 0 and 1 become 1; any other state is kept as it is.
                    if (state == 0 || state == 1) {
                        scroller.setState(1);
                    }
                }
                return;
            default:
                // Load the next page of posts when scrolled near the end.
                HomeFragment homeFragment = (HomeFragment) target;
                // Any scroll, in either direction, pushes refreshTask back to 150 ms after the
                // latest event.
                homeFragment.retryHandler.removeCallbacks(homeFragment.refreshTask);
                homeFragment.retryHandler.postDelayed(homeFragment.refreshTask, 150L);
                // Only a positive delta, moving toward the end, can load more posts.
                if (i2 > 0) {
                    if (homeFragment.hasPendingUpload || homeFragment.reachedEnd) {
                        return;
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int itemCount = linearLayoutManager.getItemCount();
                        int iFindLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (itemCount > 0) {
                            // Loads once the last visible item is among the final four: with 20
                            // items, position 16 triggers it.
                            if (iFindLastVisibleItemPosition >= itemCount - 4) {
                                // With no lastDocument there is no cursor to page from, so nothing
                                // loads.
                                if (!homeFragment.hasPendingUpload && !homeFragment.reachedEnd && homeFragment.lastDocument != null) {
                                    // hasPendingUpload is the in-flight flag here, set before the
                                    // query so later events return at the early check.
                                    homeFragment.hasPendingUpload = true;
                                    View view2 = homeFragment.bottomLoader;
                                    if (view2 != null) {
                                        view2.setVisibility(View.VISIBLE);
                                    }
                                    Query postsQuery = homeFragment.firestore.collection("posts");
                                    DocumentSnapshot documentSnapshot = homeFragment.lastDocument;
                                    // Throws before any query starts when the cursor is null or
                                    // its document does not exist.
                                    CompatUtils.requireNonNull(documentSnapshot, "Provided snapshot must not be null.");
                                    if (!documentSnapshot.exists()) {
                                        throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
                                    }
                                    // Each page is limited to 15 posts, after the cursor's document.
                                    postsQuery.startAfter(documentSnapshot).limit(15L).get().addOnSuccessListener(new FeedLoadSuccessListener(homeFragment, 2)).addOnFailureListener(new FeedLoadFailureListener(homeFragment, 2));
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
