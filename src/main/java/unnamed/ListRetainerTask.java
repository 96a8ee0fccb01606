package unnamed;

import android.view.View;

import com.belrotro.sangfy.MainActivity;

/**
 * UI-thread task on MainActivity picked by kind. Kind 6 shows the unread-message count on the
 * messages badge ("99+" above 99) and hides the badge at 0.
 */
public final class ListRetainerTask implements Runnable {
    public final MainActivity activity;
    public final int count;
    public final int kind;

    public ListRetainerTask(MainActivity activity, int count, int kind) {
        this.activity = activity;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                if (activity.messagesBadge != null) {
                    activity.messagesBadge.setText(count > 99 ? "99+" : String.valueOf(count));
                    activity.messagesBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
                return;
            default:
                return;
        }
    }
}
