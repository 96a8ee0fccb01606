/*
 * Handles each successful read or delete of the story viewer by kind, after dropping results that
 * arrive once the activity is finishing or destroyed. Kinds 2 and 3 add loaded, unexpired stories
 * to activity.stories and then share showLoaded, which either closes the viewer when the list is
 * empty or completes setup and shows the current story. Kind 0 only updates header views, and kind
 * 1 ignores its result.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Success side of the story viewer's reads. Kind 0 fills the owner header from users/{owner},
 * 1 closes the viewer after its story was deleted, 2 shows one story read by id, and 3 shows the
 * owner's stories.
 */
public final class StoryResultListener implements OnSuccessListener {
    public final ViewStoryActivity activity;
    public final int kind;

    public StoryResultListener(ViewStoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        ViewStoryActivity activity = this.activity;
        // Late results are dropped here so no view of a closing screen is touched and finish is
        // not called twice.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0: {
                DocumentSnapshot doc = (DocumentSnapshot) result;
                if (doc == null || !doc.exists()) {
                    return;
                }
                User user = doc.toObject(User.class);
                if (user == null) {
                    return;
                }
                // Display name is preferred, then username; if both are empty the header text
                // stays as it was.
                String name = !TextUtils.isEmpty(user.getDisplayName()) ? user.getDisplayName() : user.getUsername();
                if (activity.usernameText != null && !TextUtils.isEmpty(name)) {
                    activity.usernameText.setText(name);
                }
                if (activity.verifiedIcon != null) {
                    activity.verifiedIcon.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
                }
                String avatarUrl = user.getAvatarUrl();
                // A missing avatar URL leaves both the image and its tag untouched.
                if (activity.avatarImage != null && !TextUtils.isEmpty(avatarUrl)) {
                    // sendStoryReplyMessage reads the avatar back from this tag.
                    activity.avatarImage.setTag(avatarUrl);
                    ((RequestBuilder) Glide.with(activity).load(avatarUrl).placeholder(R.drawable.avatar_male)).into(activity.avatarImage);
                }
                return;
            }
            case 1:
                Toast.makeText(activity, "Story deleted", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            case 2: {
                DocumentSnapshot doc = (DocumentSnapshot) result;
                // A missing, unparseable or expired story adds nothing, and showLoaded then closes
                // the viewer if the list is still empty.
                Story story = doc != null && doc.exists() ? doc.toObject(Story.class) : null;
                if (story != null) {
                    // The id is taken from the document itself, not from its fields.
                    story.setStoryId(doc.getId());
                    if (!story.isExpired()) {
                        activity.stories.add(story);
                    }
                }
                showLoaded(activity);
                return;
            }
            default: {
                QuerySnapshot snapshot = (QuerySnapshot) result;
                ArrayList<Story> loaded = new ArrayList<>();
                if (snapshot != null) {
                    for (DocumentSnapshot doc : snapshot.getDocuments()) {
                        Story story = doc.toObject(Story.class);
                        // Unparseable and expired stories are skipped before sorting, so only live
                        // stories reach the list.
                        if (story == null || story.isExpired()) {
                            continue;
                        }
                        story.setStoryId(doc.getId());
                        loaded.add(story);
                    }
                }
                // Oldest first, the order the progress bars play in.
                Collections.sort(loaded, (a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
                // The sorted stories are appended, so anything already in activity.stories stays
                // ahead of them.
                activity.stories.addAll(loaded);
                showLoaded(activity);
                return;
            }
        }
    }

    private static void showLoaded(ViewStoryActivity activity) {
        // An empty list ends in the same toast and finish as the failed loads of
        // StoryErrorListener kinds 2 and 3.
        if (activity.stories.isEmpty()) {
            Toast.makeText(activity, "No active stories found", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // Without an owner id already set, the owner is taken from the story at INITIAL_INDEX,
        // which must exist in the non-empty list.
        if (TextUtils.isEmpty(activity.ownerId)) {
            activity.ownerId = activity.stories.get(ViewStoryActivity.INITIAL_INDEX).getUserId();
        }
        // Ads are inserted before the owner profile, progress bars and touch areas are set up, and
        // showStory runs last with currentIndex.
        activity.insertAdStories();
        activity.loadOwnerProfile();
        activity.buildProgressBars();
        activity.setupTouchAreas();
        activity.showStory(activity.currentIndex);
    }
}
