/*
 * Applies a loaded user's profile to one story group on the home screen. An inaccessible account
 * removes the group and rebuilds the adapter list from the remaining stories. Otherwise the
 * group's name and avatar are updated and only its row is redrawn. A null user, or a fragment that
 * is no longer added, changes nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserStoryGroup;

import java.util.ArrayList;

public final class UserLoadCallback implements UserCallback {
    public final HomeFragment fragment;
    public final ArrayList stories;
    public final UserStoryGroup group;
    public final int position;

    public UserLoadCallback(HomeFragment fragment, ArrayList stories, UserStoryGroup group, int position) {
        this.fragment = fragment;
        this.stories = stories;
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onUserLoaded(User user) {
        HomeFragment fragment = this.fragment;
        if (user == null) {
            // The getClass call leaves all state unchanged.
            fragment.getClass();

            return;
        }

        if (!fragment.isAdded()) return;
        if (!user.isAccountAccessible()) {
            stories.remove(group);
            MixedFeedAdapter mixedFeedAdapter = fragment.postPlaceholderAdapter;
            if (mixedFeedAdapter != null) {
                ArrayList arrayList2 = mixedFeedAdapter.items;
                arrayList2.clear();
                // The adapter's own list is replaced with the shared stories list, which no longer
                // holds this group, so the whole list is redrawn.
                arrayList2.addAll(stories);
                mixedFeedAdapter.notifyDataSetChanged();
            }
        } else {
            // The name is copied only for groups where isUserStory is false. An empty name or
            // avatar URL never overwrites the stored value.
            if (!group.isUserStory() && !TextUtils.isEmpty(user.getName())) {
                group.setUsername(user.getName());
            }
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                group.setAvatarUrl(user.getAvatarUrl());
            }
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = fragment.postPlaceholderAdapter;
            if (adapter != null) {
                // Only the row currently holding this group is refreshed.
                int currentPosition = fragment.postPlaceholderAdapter.items.indexOf(group);
                // indexOf returns -1 when the group is no longer in the adapter's list, and then
                // nothing is redrawn.
                if (currentPosition >= 0) {
                    adapter.notifyItemChanged(currentPosition);
                }
            }
        }
    }
}
