/*
 * Serves the user profile screen in three roles: it reports whether the scroll view can still
 * scroll up, rebinds the profile when an operation finishes, and applies system window insets to
 * the layout. The insets go to a status bar spacer, whose height follows the top inset, and to the
 * swipe-refresh view, whose bottom padding follows the bottom inset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

public final class UserProfileInsetsListener implements ScrollCheck, OnApplyWindowInsetsListener, Completable {
    public final UserProfileActivity activity;

    public UserProfileInsetsListener(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override // unnamed.ScrollCheck
    public final boolean canScrollUp() {
        UserProfileActivity userProfileActivity = this.activity;
        View view = userProfileActivity.scrollView;
        // A missing scroll view counts as being at the top. A negative direction asks whether the
        // view can scroll upward.
        return view != null && view.canScrollVertically(-1);
    }

    @Override // unnamed.Completable
    public final void onFinished() {
        this.activity.bindProfileState();
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsSet) {
        Insets bounds = insetsSet.getSystemWindowInsets();
        UserProfileActivity userProfileActivity = this.activity;
        View findViewById = userProfileActivity.findViewById(R.id.statusBarSpacerUserProfile);
        if (findViewById != null) {
            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
            if (layoutParams != null) {
                // This is skipped when the spacer or its layout params are absent. setLayoutParams
                // must be called again so that the new height causes a layout pass.
                layoutParams.height = bounds.top;
                findViewById.setLayoutParams(layoutParams);
            }
        }
        View findViewById2 = userProfileActivity.findViewById(R.id.swipeRefreshUserProfile);
        if (findViewById2 != null) {
            // This call also sets the left, top and right padding to 0.
            findViewById2.setPadding(0, 0, 0, bounds.bottom);
        }
        // The insets are returned without being consumed.
        return insetsSet;
    }
}
