/*
 * Performs UI work on a PostDetailActivity, with type selecting the task. Type 0 copies cached
 * user profile data into the loaded comments and refreshes the adapter. Types 1 and 2 run
 * like-button and big-heart animations. Type 3 hides the video play indicator, and any other type
 * hides the big heart. Type 2 chains a type 4 instance as its end action, so the heart is hidden
 * once its animation finishes.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;

import java.util.ArrayList;

public final class PostDetailRunnable implements Runnable {
    public final int type;
    public final PostDetailActivity activity;

    public PostDetailRunnable(PostDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PostDetailActivity pda;
        switch (type) {
            case 0:
                pda = activity;
                for(Comment comment : pda.comments){
                    String userId = comment.getUserId();
                    // Comments without a user id, or whose user is not cached, keep their current
                    // fields.
                    if(userId==null){
                        continue;
                    }
                    User user = pda.userRepository.getCachedUser(userId);
                    if(user==null){
                        continue;
                    }
                    // Empty cached values never overwrite what a comment already has, but the
                    // verified flag is always copied from the cached user.
                    if(!TextUtils.isEmpty(user.getDisplayName())){
                        comment.setDisplayName(user.getDisplayName());
                    }
                    if(!TextUtils.isEmpty(user.getUsername())){
                        comment.setUsername(user.getUsername());
                    }
                    if(!TextUtils.isEmpty(user.getAvatarUrl())){
                        comment.setAvatarUrl(user.getAvatarUrl());
                    }
                    comment.setVerified(user.isVerified());
                }
                // A single full refresh runs after every comment is updated, rather than one
                // notification per comment.
                pda.commentAdapter.notifyDataSetChanged();
                break;

            case 1:
                pda = activity;
                // Returns the like button to normal size over 100 ms.
                pda.btnLike.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                break;

            case 2:
                pda = activity;
                // Enlarges the heart to 1.6 times while fading it to fully transparent over 250
                // ms.
                pda.imgBigHeart.animate().scaleX(1.6f).scaleY(1.6f).alpha(0.0f).setDuration(250).withEndAction(new PostDetailRunnable(activity, 4)).start();
                break;

            case 3:
                pda = activity;
                ImageView imageView = pda.imgVideoPlayIndicator;
                // The indicator may be absent, so it is null-checked.
                if(imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                break;

            default:
                pda = activity;
                pda.imgBigHeart.setVisibility(View.GONE);
                break;
        }
    }
}
