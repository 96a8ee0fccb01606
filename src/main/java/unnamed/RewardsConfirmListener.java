package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrotro.sangfy.ui.rewards.RewardsActivity;

/**
 * The rewards dialogs' buttons: kind 1 redeems the 24h profile boost, kind 2 the verified badge
 * (both through the redeemReward Cloud Function, which charges the coins); kind 0 is the coins
 * info dialog closing, which leaves nothing to do. It also takes the redeem's result.
 */
public final class RewardsConfirmListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, ResultCallback2 {
    public final RewardsActivity activity;
    public final int kind;

    public RewardsConfirmListener(RewardsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            activity.redeemBoostProfileButton.setEnabled(false);
            FirebaseHelper.getInstance().redeemReward("PROFILE_BOOST", this);
        } else if (kind == 2) {
            activity.redeemVerifiedBadgeButton.setEnabled(false);
            FirebaseHelper.getInstance().redeemReward("VERIFIED_BADGE", this);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

    @Override
    public final void onSuccess(Object result) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The button stays disabled: the user document's listener shows the reward as active.
        if (kind == 1) {
            Toast.makeText(activity, "⚡ Your profile is now boosted for 24h!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "✓ Verified Badge unlocked!", Toast.LENGTH_LONG).show();
        }
        RewardsActivity.loadPointsHistory(activity);
    }

    @Override
    public final void onError(String message) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        (kind == 1 ? activity.redeemBoostProfileButton : activity.redeemVerifiedBadgeButton).setEnabled(true);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
