/*
 * Handles a tap on the profile visitors unlock button. With fewer than 1000 coins only a toast is
 * shown. Otherwise the button is disabled, a reward redemption is requested, and the views,
 * handler and runnable are handed to the request's callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

public final class ProfileVisitorsUnlockListener implements View.OnClickListener {
    /**
     * Coin count captured when the listener was built; onClick never re-reads it.
     */
    public final long coins;
    public final TextView statusText;
    public final VisitorsUsage unlockHandler;
    public final LinearLayout visitorsView;
    public final LinearLayout lockedView;
    public final Runnable onUnlocked;
    public final Context context;
    public final MaterialButton unlockButton;
    public final String source;

    public ProfileVisitorsUnlockListener(long coins, Context context, MaterialButton unlockButton, LinearLayout lockedView, LinearLayout visitorsView, String source, VisitorsUsage unlockHandler, TextView statusText, Runnable onUnlocked) {
        this.coins = coins;
        this.context = context;
        this.unlockButton = unlockButton;
        this.lockedView = lockedView;
        this.visitorsView = visitorsView;
        this.source = source;
        this.unlockHandler = unlockHandler;
        this.statusText = statusText;
        this.onUnlocked = onUnlocked;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long coins = this.coins;
        Context context = this.context;
        // Below 1000 coins, only a long toast is shown. No request is
        // made and the button stays enabled.
        if (coins < 1000) {
            Toast.makeText(context, "You need 1,000 coins (\u20b910) to unlock Profile Visitors for 7 days. Invite friends or claim daily streaks to earn!", Toast.LENGTH_LONG).show();
            return;
        }
        MaterialButton materialButton = this.unlockButton;
        // Disabling first stops repeated taps from sending more requests; nothing in this method
        // enables the button again.
        materialButton.setEnabled(false);
        materialButton.setText("Unlocking...");
        FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
        ProfileVisitorsUnlockCallback callback = new ProfileVisitorsUnlockCallback();
        callback.context = context;
        callback.lockedView = this.lockedView;
        callback.visitorsView = this.visitorsView;
        callback.source = this.source;
        callback.unlockHandler = this.unlockHandler;
        callback.statusText = this.statusText;
        callback.onUnlocked = this.onUnlocked;
        callback.unlockButton = materialButton;
        // The request uses the fixed reward id PROFILE_VISITORS.
        firebaseHelper.redeemReward("PROFILE_VISITORS", callback);
    }
}
