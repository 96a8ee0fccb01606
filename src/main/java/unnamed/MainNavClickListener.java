/*
 * Click handler shared by the main screen's navigation controls, with the target chosen by mode.
 * mode 0 opens SettingsActivity, modes 1 to 5 select tabs 0 to 4, and any other mode opens
 * NotificationsActivity. Each instance holds its MainActivity and calls back into it, so it lives
 * only as long as that activity uses it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

public final class MainNavClickListener implements View.OnClickListener {

    public final int mode;

    public final MainActivity activity;

    public MainNavClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                final int defaultTab = MainActivity.DEFAULT_TAB;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 1:
                final int defaultTab2 = MainActivity.DEFAULT_TAB;
                // The tab index is mode minus one, so mode 3 selects tab 2.
                activity.selectTab(0);
                break;
            case 2:
                final int defaultTab3 = MainActivity.DEFAULT_TAB;
                activity.selectTab(1);
                break;
            case 3:
                final int defaultTab4 = MainActivity.DEFAULT_TAB;
                activity.selectTab(2);
                break;
            case 4:
                final int defaultTab5 = MainActivity.DEFAULT_TAB;
                activity.selectTab(3);
                break;
            case 5:
                final int defaultTab6 = MainActivity.DEFAULT_TAB;
                activity.selectTab(4);
                break;
            // Any mode outside 0 to 5, including a negative one, opens notifications.
            default:
                final int defaultTab7 = MainActivity.DEFAULT_TAB;
                activity.getClass();
                activity.startActivity(new Intent(activity, NotificationsActivity.class));
                break;
        }
    }
}
