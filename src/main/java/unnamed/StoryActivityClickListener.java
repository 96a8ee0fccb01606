/*
 * Handles clicks on the story viewer, with the kind value binding each instance to one action.
 * Most kinds delegate to ViewStoryActivity methods for delete, reply, share, next, create and
 * close. Kind 1 toggles a like both on screen and in Firestore. Kind 4 pauses the story and builds
 * an info bottom sheet whose rows depend on whether the signed-in user owns the story. Kind 5
 * steps back one story. Every branch reads and writes the activity's fields directly, on the
 * thread that delivers clicks.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;

public final class StoryActivityClickListener implements View.OnClickListener {
    public final ViewStoryActivity activity;
    public final int kind;

    public StoryActivityClickListener(ViewStoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ViewStoryActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                int initialIndex = activity.INITIAL_INDEX;
                activity.deleteCurrentStory();
                return;
            }
            case 1: {
                int index = activity.currentIndex;
                // An out-of-range currentIndex or a null entry makes the click do nothing, which
                // also covers an empty stories list.
                if (index < 0 || index >= activity.stories.size()) {
                    return;
                }
                ArrayList list = activity.stories;
                Story story = (Story) list.get(activity.currentIndex);
                if (story == null) {
                    return;
                }
                
                // isFirstLoad flips on each click and, in this branch, sets the liked state. True
                // shows the filled pink heart and writes a like; false shows the white outline and
                // deletes it.
                activity.isFirstLoad = !activity.isFirstLoad;
                if (activity.likeButton != null) {
                    activity.likeButton.setImageResource(activity.isFirstLoad ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
                    activity.likeButton.setColorFilter(activity.isFirstLoad ? Color.parseColor("#EC4899") : Color.WHITE);
                    // The button scales up to 1.3 over 120 ms, and an UploadStarter built with
                    // code 26 runs when the animation ends.
                    activity.likeButton.animate().scaleX(1.3f).scaleY(1.3f).setDuration(120).withEndAction(new UploadStarter(activity, 26)).start();
                }

                // The icon toggles even when no user is signed in or the story is an ad; only the
                // Firestore write is skipped in those cases.
                FirebaseUser user = activity.auth.getCurrentUser();
                if (user != null) {
                    
                    if (story.isAd()) return;
                    // Prefers storyId and falls back to id. If both are empty, no write happens.
                    String storyId = !TextUtils.isEmpty(story.getStoryId()) ? 
                        story.getStoryId() : story.getId();
                    if (!TextUtils.isEmpty(storyId)) {
                        HashMap<String, Object> like = new HashMap<>();
                        like.put("likedAt", FieldValue.serverTimestamp());
                        like.put("userId", user.getUid());
                        // The like document is keyed by the user's uid under the story's likes
                        // collection, so repeated likes overwrite one document and an unlike
                        // deletes it. likedAt comes from the server clock, and neither write is
                        // awaited.
                        if (activity.isFirstLoad) PathBuilder.collection(activity.firestore, "stories", storyId, "likes").document(user.getUid()).set(like);
                        else PathBuilder.collection(activity.firestore, "stories", storyId, "likes").document(user.getUid()).delete();
                    }
                }
                return;
            }
            case 2: {
                int initialIndex = activity.INITIAL_INDEX;
                activity.sendReply();
                return;
            }
            case 3: {
                int initialIndex = activity.INITIAL_INDEX;
                activity.showShareSheet();
                return;
            }
            case 4: {
                int initialIndex = activity.INITIAL_INDEX;
                // Pauses before building the sheet. Each early return below calls resumeStory, so
                // a bad index or null story does not leave the story paused.
                activity.pauseStory();
                int index = activity.currentIndex;
                if (index < 0 || index >= activity.stories.size()) {
                    activity.resumeStory();
                    return;
                }
                ArrayList list = activity.stories;
                Story story = (Story) list.get(activity.currentIndex);
                if (story == null) {
                    activity.resumeStory();
                    return;
                }
                BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.Theme_Sangfy_BottomSheetDialog);
                View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_story_info, null);
                sheet.setContentView(sheetView);
                // Any of these views may be missing from the layout. Each later use checks for
                // null, so a missing view only skips its own part.
                ImageView avatarView = sheetView.findViewById(R.id.imgStoryInfoAvatar);
                TextView authorNameView = sheetView.findViewById(R.id.txtStoryInfoAuthorName);
                TextView usernameView = sheetView.findViewById(R.id.txtStoryInfoUsername);
                TextView mediaTypeView = sheetView.findViewById(R.id.chipStoryMediaType);
                TextView viewsCountView = sheetView.findViewById(R.id.chipStoryViewsCount);
                TextView timeAgoView = sheetView.findViewById(R.id.chipStoryTimeAgo);
                TextView captionView = sheetView.findViewById(R.id.txtStoryInfoCaption);
                View closeView = sheetView.findViewById(R.id.btnCloseStoryInfo);
                View viewersRow = sheetView.findViewById(R.id.rowStoryViewers);
                View shareRow = sheetView.findViewById(R.id.rowStoryShare);
                View profileRow = sheetView.findViewById(R.id.rowStoryProfile);
                View deleteRow = sheetView.findViewById(R.id.rowStoryDelete);
                View reportRow = sheetView.findViewById(R.id.rowStoryReport);
                FirebaseUser user = activity.auth.getCurrentUser();
                // A signed-out user gets an empty id, which the isOwner check treats as not the
                // owner.
                String currentUserId = user != null ? user.getUid() : "";
                // Falls back to the activity's ownerId when the story carries no userId.
                String storyOwnerId = !TextUtils.isEmpty(story.getUserId()) ? story.getUserId() : activity.ownerId;
                boolean isOwner = !TextUtils.isEmpty(currentUserId) && currentUserId.equals(storyOwnerId);
                // The author name comes from the on-screen username text and defaults to "User".
                // The handle is that name lowercased with spaces removed, so "Story Teller" gives
                // "@storyteller".
                String authorName = "User";
                if (activity.usernameText != null && !TextUtils.isEmpty(activity.usernameText.getText())) {
                    authorName = activity.usernameText.getText().toString();
                }
                if (authorNameView != null) authorNameView.setText(authorName);
                if (usernameView != null) {
                    usernameView.setText("@" + authorName.toLowerCase().replace(" ", ""));
                }
                if (avatarView != null && activity.avatarImage != null && activity.avatarImage.getDrawable() != null) {
                    avatarView.setImageDrawable(activity.avatarImage.getDrawable());
                }
                // A media type of "video" in any letter case counts as video.
                boolean isVideo = "video".equalsIgnoreCase(story.getMediaType());
                if (mediaTypeView != null) {
                    long duration = story.getDuration();
                    // A duration of zero or less falls back to 15 for video and 5 otherwise. Only
                    // video puts the duration in the chip; other media get empty text.
                    if (duration <= 0) {
                        duration = isVideo ? 15 : 5;
                    }
                    mediaTypeView.setText(isVideo ? StringFormatter.concat(duration, "", "") : "");
                }
                if (viewsCountView != null) {
                    // The view count is shown only to the owner, with singular text for one: 1
                    // gives "1 view" and 3 gives "3 views".
                    if (isOwner) {
                        long views = story.getViewersCount();
                        viewsCountView.setVisibility(View.VISIBLE);
                        viewsCountView.setText("" + views + (views == 1 ? " view" : " views"));
                    } else {
                        viewsCountView.setVisibility(View.GONE);
                    }
                }
                if (timeAgoView != null) {
                    timeAgoView.setText("" + ViewStoryActivity.timeAgo(story.getTimestamp()));
                }
                String caption = story.getCaption();
                if (captionView != null) {
                    // TextUtils.isEmpty covers both null and empty, so either hides the caption.
                    if (!TextUtils.isEmpty(caption)) {
                        captionView.setText(caption);
                        captionView.setVisibility(View.VISIBLE);
                    } else {
                        captionView.setVisibility(View.GONE);
                    }
                }
                if (closeView != null) closeView.setOnClickListener(new DialogDismissListener3(sheet, 18));
                // Owners see the viewers and delete rows, and others see the profile and report
                // rows. The share row keeps its layout visibility for both.
                if (isOwner) {
                    if (viewersRow != null) viewersRow.setVisibility(View.VISIBLE);
                    if (deleteRow != null) deleteRow.setVisibility(View.VISIBLE);
                    if (profileRow != null) profileRow.setVisibility(View.GONE);
                    if (reportRow != null) reportRow.setVisibility(View.GONE);
                } else {
                    if (viewersRow != null) viewersRow.setVisibility(View.GONE);
                    if (deleteRow != null) deleteRow.setVisibility(View.GONE);
                    if (profileRow != null) profileRow.setVisibility(View.VISIBLE);
                    if (reportRow != null) reportRow.setVisibility(View.VISIBLE);
                }
                // Listeners are attached even to rows that are GONE, and those rows cannot be
                // tapped.
                if (viewersRow != null) viewersRow.setOnClickListener(new SendProfileAction(activity, sheet, story, 3));
                if (shareRow != null) shareRow.setOnClickListener(new StoryMenuClickListener(activity, sheet, 0));
                if (profileRow != null) profileRow.setOnClickListener(new SendProfileAction(activity, sheet, storyOwnerId, 4));
                if (deleteRow != null) deleteRow.setOnClickListener(new StoryMenuClickListener(activity, sheet, 1));
                if (reportRow != null) reportRow.setOnClickListener(new StoryMenuClickListener(activity, sheet, 2));
                sheet.setOnDismissListener(new StoryDismissListener(activity, 2));
                // Shown only after every listener, including the dismiss listener, is in place.
                sheet.show();
                return;
            }
            case 5: {
                int initialIndex = activity.INITIAL_INDEX;
                // When hideKeyboardIfFocused returns true, the tap does nothing else.
                if (!activity.hideKeyboardIfFocused()) {
                    CountDownTimer timer = activity.timer;
                    if (timer != null) timer.cancel();
                    // The timer is cancelled before switching stories. Index 3 goes to 2, and
                    // index 0 reshows story 0 instead of going below zero.
                    if (activity.currentIndex > 0) {
                        activity.showStory(activity.currentIndex - 1);
                    } else {
                        activity.showStory(0);
                    }
                }
                return;
            }
            case 6: {
                int initialIndex = activity.INITIAL_INDEX;
                // Like the back tap, this only advances when hideKeyboardIfFocused returns false.
                if (!activity.hideKeyboardIfFocused()) activity.showNextStory();
                return;
            }
            case 7: {
                int initialIndex = activity.INITIAL_INDEX;
                // Pauses, opens the create screen, then finishes this viewer so it does not stay
                // open behind it.
                activity.pauseStory();
                activity.startActivity(new Intent(activity, CreateStoryActivity.class));
                activity.finish();
                return;
            }
            default: {
                int initialIndex = activity.INITIAL_INDEX;
                // Any other kind, including negative values, closes the viewer.
                activity.finish();
            }
        }
    }
}
