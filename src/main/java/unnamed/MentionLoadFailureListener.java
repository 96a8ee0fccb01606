/*
 * When the mention query fails, hands the map it was built with to the fragment's populatePosts,
 * so the list is filled from whatever the map holds at that moment.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Map;

/**
 * A failed mention query still shows the posts gathered so far.
 */
public final class MentionLoadFailureListener implements OnFailureListener {
    public final int mode;
    public final ProfileFragment fragment;
    public final Map posts;

    public MentionLoadFailureListener(ProfileFragment fragment, Map posts, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.posts = posts;
    }

    @Override
    public final void onFailure(Exception exc) {
        fragment.populatePosts(posts);
    }
}
