package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

/**
 * The result of redeeming PROFILE_VISITORS from the visitors gate: on success the gate gives way
 * to the visitors and onUnlocked runs; on failure the unlock button is usable again.
 */
public final class ProfileVisitorsUnlockCallback implements ResultCallback2 {
    public Context context;
    public LinearLayout lockedView;
    public LinearLayout visitorsView;
    public String source;
    public VisitorsUsage unlockHandler;
    public TextView statusText;
    public Runnable onUnlocked;
    public MaterialButton unlockButton;

    @Override
    public void onSuccess(Object result) {
        unlockButton.setEnabled(true);
        unlockButton.setText("Unlock (1,000 Coins)");
        if (lockedView != null) lockedView.setVisibility(View.GONE);
        if (visitorsView != null) visitorsView.setVisibility(View.VISIBLE);
        VisitorsGate.updateVisitorUsageText(source, true, unlockHandler, statusText);
        Toast.makeText(context, "🎉 Profile Visitors unlocked for 7 days!", Toast.LENGTH_LONG).show();
        if (onUnlocked != null) onUnlocked.run();
    }

    @Override
    public void onError(String message) {
        unlockButton.setEnabled(true);
        unlockButton.setText("Unlock (1,000 Coins)");
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
