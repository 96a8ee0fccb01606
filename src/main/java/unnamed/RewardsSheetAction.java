package unnamed;

import com.belrotro.sangfy.ui.rewards.RewardsActivity;

/**
 * A "My Rewards" sheet button's follow-up, run after the sheet closes: kind 0 opens the UPI
 * withdrawal sheet, kind 1 brings the points history into view.
 */
public final class RewardsSheetAction implements Runnable {
    public final RewardsActivity activity;
    public final int kind;

    public RewardsSheetAction(RewardsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 0) {
            activity.showWithdrawSheet();
        } else {
            activity.pointsHistoryList.getParent().requestChildFocus(activity.pointsHistoryList, activity.pointsHistoryList);
        }
    }
}
