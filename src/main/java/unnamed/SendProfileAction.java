package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Kind 0: a suggested user's follow button in registration toggles the follow. Kind 2: the send
 * button of a user profile's share sheet sends that profile to the chosen chats. Rows of the story
 * info sheet: kind 3 opens the story's viewers list, kind 4 opens the author's profile. The sheet
 * is dismissed first.
 */
public final class SendProfileAction implements View.OnClickListener {
    public final Object target;
    public final Object sheet;
    public final Object payload;
    public final int kind;

    public SendProfileAction(Object target, Object sheet, Object payload, int kind) {
        this.target = target;
        this.sheet = sheet;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MultiModeAdapter adapter = (MultiModeAdapter) target;
                String uid = ((User) sheet).getUid();
                HashSet selectedIds = (HashSet) adapter.selectedIds;
                if (!selectedIds.remove(uid)) {
                    selectedIds.add(uid);
                }
                adapter.bindFollowButton(((SuggestedUserHolder) payload).followButton, selectedIds.contains(uid));
                ((RegisterCallback) adapter.owner).onFollowToggled(uid);
                return;
            }
            case 2: {
                UserProfileActivity activity = (UserProfileActivity) target;
                ArrayList targets = ((MultiModeAdapter) sheet).getSelectedTargets();
                // Nothing happens, and the sheet stays open, when no chat is selected.
                if (targets.isEmpty()) return;
                ((BottomSheetDialog) payload).dismiss();
                String bio = activity.user != null && activity.user.getBio() != null ? activity.user.getBio() : "";
                // The counts go as the text shown; up to three of the owner's posts give the
                // thumbnails.
                activity.firestore.collection("posts").whereEqualTo("authorId", activity.userId).limit(3).get()
                        .addOnCompleteListener(new ProfileShareCompleteListener(activity, targets, bio, activity.isPrivate,
                                activity.postsCountView.getText().toString(), activity.followersCountView.getText().toString()));
                return;
            }
            case 3: {
                ViewStoryActivity activity = (ViewStoryActivity) target;
                // The viewers sheet keeps the story paused and resumes it when it closes.
                ((BottomSheetDialog) sheet).setOnDismissListener(null);
                ((BottomSheetDialog) sheet).dismiss();
                Story story = (Story) payload;
                activity.showViewersSheet(!TextUtils.isEmpty(story.getStoryId()) ? story.getStoryId() : story.getId());
                return;
            }
            case 4: {
                ViewStoryActivity activity = (ViewStoryActivity) target;
                ((BottomSheetDialog) sheet).dismiss();
                String userId = (String) payload;
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
