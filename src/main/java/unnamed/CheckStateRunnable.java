package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.belrotro.sangfy.ui.home.CreateStoryActivity;

/**
 * Shows the check mark of the story audience that is chosen now and hides the other two. Like
 * updateAudienceLabel, any value but "followers" and "private" counts as Everyone.
 */
public final class CheckStateRunnable implements Runnable {
    public final int kind;
    public final CreateStoryActivity activity;
    public final ImageView checkPublic;
    public final ImageView checkFollowers;
    public final ImageView checkPrivate;

    public CheckStateRunnable(CreateStoryActivity activity, ImageView checkPublic, ImageView checkFollowers, ImageView checkPrivate, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.checkPublic = checkPublic;
        this.checkFollowers = checkFollowers;
        this.checkPrivate = checkPrivate;
    }

    @Override
    public final void run() {
        boolean followers = "followers".equalsIgnoreCase(activity.audience);
        boolean isPrivate = "private".equalsIgnoreCase(activity.audience);
        if (checkPublic != null) {
            checkPublic.setVisibility(!followers && !isPrivate ? View.VISIBLE : View.GONE);
        }
        if (checkFollowers != null) {
            checkFollowers.setVisibility(followers ? View.VISIBLE : View.GONE);
        }
        if (checkPrivate != null) {
            checkPrivate.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        }
    }
}
