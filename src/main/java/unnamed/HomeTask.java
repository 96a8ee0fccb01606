package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;

/**
 * Deferred steps of the Home feed, run on the main thread. Kinds: 0 and 1 hide the upload banner
 * after a failure or a success; 2 reloads the feed when the network is back; 3 and 4 play the
 * centred video once scrolling or layout settles; 5 (once missing authors are loaded) and 6
 * drop the posts of authors that are now blocked or inaccessible and rebind the rows; 8 hides the shimmer
 * after its fade.
 */
public final class HomeTask implements Runnable {
    public final HomeFragment fragment;
    public final int kind;

    public HomeTask(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
            case 1:
                if (fragment.uploadBanner != null) fragment.uploadBanner.setVisibility(View.GONE);
                return;
            case 2:
                if (fragment.isAdded()) fragment.loadPosts();
                return;
            case 3:
            case 4:
                if (fragment.isAdded() && fragment.postAdapter != null && fragment.feedRecycler != null) {
                    fragment.postAdapter.playCenteredVideo(fragment.feedRecycler);
                }
                return;
            case 5:
            case 6: {
                if (!fragment.isAdded() || fragment.posts == null || fragment.postAdapter == null) return;
                ArrayList<Post> kept = new ArrayList<>();
                for (Post post : fragment.posts) {
                    String authorId = post.getAuthorId();
                    if (BlockManager.getInstance().isBlockedEither(authorId)) continue;
                    User cached = UserRepository.getInstance().getCachedUser(authorId);
                    if (cached != null && !cached.isAccountAccessible()) continue;
                    kept.add(post);
                }
                fragment.posts = kept;
                java.util.List<Post> shown = fragment.insertInjectedItems(kept);
                fragment.postAdapter.replacePosts(shown);
                fragment.showFeedState(!shown.isEmpty());
                return;
            }
            case 8:
                if (fragment.shimmerLayout != null) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                return;
            default:
                return;
        }
    }
}
