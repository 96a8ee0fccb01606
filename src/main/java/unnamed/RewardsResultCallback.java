package unnamed;

import android.net.Uri;

import com.belrotro.sangfy.ui.rewards.RewardsActivity;

/**
 * Receives the rendered invite card (a content uri, or null when it could not be made) and shares
 * it on the main thread with the invite text: mode 0 Telegram, 1 WhatsApp, other the chooser
 * (DispatchRunnable case 27).
 */
public final class RewardsResultCallback {
    public final RewardsActivity activity;
    public final String shareText;
    public final int mode;

    public RewardsResultCallback(RewardsActivity activity, String shareText, int mode) {
        this.activity = activity;
        this.shareText = shareText;
        this.mode = mode;
    }

    public final void onResult(Uri cardUri) {
        InviteCardRenderer.mainHandler.post(new DispatchRunnable(27, this, cardUri));
    }
}
