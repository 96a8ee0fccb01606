package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.belrotro.sangfy.MainActivity;

/**
 * Back press on the main screen: from another tab it returns to Home; on Home it leaves the app.
 */
public final class MainBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public MainBackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.selectedTab != MainActivity.DEFAULT_TAB) {
            activity.selectTab(MainActivity.DEFAULT_TAB);
        } else {
            activity.finish();
        }
    }
}
