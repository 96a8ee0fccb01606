/*
 * Handles two kinds of clicks on the post detail screen, chosen by mode: mode 0 opens the post
 * author's profile, and any other mode toggles the caption between expanded and collapsed. In mode
 * 0, targetUserId is compared with the activity's author id. In the other mode, the same field
 * holds the text passed to setCaption. Both paths read and change fields of the activity directly.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

public final class PostDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final PostDetailActivity activity;
    public final String targetUserId;

    public PostDetailClickListener(PostDetailActivity postDetailActivity, String str, int i) {
        this.mode = i;
        this.activity = postDetailActivity;
        this.targetUserId = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PostDetailActivity postDetailActivity;
        int i = this.mode;
        switch (i) {
            case 0:
                postDetailActivity = this.activity;
                // Without an author id there is no profile to open, so the click is ignored.
                if (TextUtils.isEmpty(postDetailActivity.authorId)) {
                    return;
                }
                String str = this.targetUserId;
                // When the stored id matches the author, the existing main screen is brought
                // forward with CLEAR_TOP and SINGLE_TOP and told to open tab 4, and this detail
                // screen is finished.
                if (!TextUtils.isEmpty(str) && str.equals(postDetailActivity.authorId)) {
                    Intent intent = new Intent(postDetailActivity, (Class<?>) MainActivity.class);
                    intent.putExtra("OPEN_TAB", 4);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    postDetailActivity.startActivity(intent);
                    postDetailActivity.finish();
                    return;
                }
                // Otherwise the author's id, name, handle and avatar are passed along so the
                // profile screen can show them.
                Intent intent2 = new Intent(postDetailActivity, (Class<?>) UserProfileActivity.class);
                intent2.putExtra("user_id", postDetailActivity.authorId);
                intent2.putExtra("user_name", postDetailActivity.userName);
                intent2.putExtra("user_username", postDetailActivity.userHandle);
                intent2.putExtra("user_avatar", postDetailActivity.userAvatar);
                View view2 = postDetailActivity.imgVerified;
                // The verified flag is derived from whether the badge view is currently visible; a
                // missing view counts as not verified.
                intent2.putExtra("is_verified", view2 != null && view2.getVisibility() == View.VISIBLE);
                postDetailActivity.startActivity(intent2);
                return;
            default:
                postDetailActivity = this.activity;
                // Flipping the flag before calling setCaption lets the caption be redrawn in its
                // new state.
                postDetailActivity.captionExpanded = !postDetailActivity.captionExpanded;
                postDetailActivity.setCaption(this.targetUserId);
                return;
        }
    }
}
