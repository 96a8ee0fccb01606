/*
 * Restyles a two-pill toggle so the pill chosen by flags[0] looks active and the other inactive.
 * True highlights the left pill, with its label and subtitle in white; false does the same for the
 * right. The other side gets the inactive background and the secondary text colour, and any null
 * view is skipped.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

public final class PillStateUpdater implements Runnable {
    public final GroupInfoActivity activity;
    public final TextView leftSub;
    public final View leftPill;
    public final TextView leftLabel;
    public final TextView rightSub;
    public final View rightPill;
    public final TextView rightLabel;
    /**
     * Only element 0 is read, and only when run() executes, so the array's value at that moment
     * decides the styling.
     */
    public final boolean[] flags;

    public PillStateUpdater(GroupInfoActivity activity,
                            boolean[] isOnState,
                            View leftPill, TextView leftLabel, TextView leftSub,
                            View rightPill, TextView rightLabel, TextView rightSub) {
        this.activity = activity;
        this.leftPill = leftPill;
        this.leftLabel = leftLabel;
        this.leftSub = leftSub;
        this.rightPill = rightPill;
        this.rightLabel = rightLabel;
        this.rightSub = rightSub;
        this.flags = isOnState;
    }

    @Override
    public void run() {
        // Colours are resolved through the activity's getColor, which needs API level 23 or later.
        GroupInfoActivity ctx = activity;
        // Each branch sets all six views, so the toggle ends up consistent whatever state it was
        // in before.
        if (flags[0]) {
            if (this.leftPill != null) this.leftPill.setBackgroundResource(R.drawable.bg_pill_active);
            if (this.leftLabel != null) this.leftLabel.setTextColor(ctx.getColor(R.color.text_white));
            if (this.leftSub != null) this.leftSub.setTextColor(ctx.getColor(R.color.text_white));
            if (this.rightPill != null) this.rightPill.setBackgroundResource(R.drawable.bg_pill_inactive);
            if (this.rightLabel != null) this.rightLabel.setTextColor(ctx.getColor(R.color.text_secondary));
            if (this.rightSub != null) this.rightSub.setTextColor(ctx.getColor(R.color.text_secondary));
        } else {
            if (this.rightPill != null) this.rightPill.setBackgroundResource(R.drawable.bg_pill_active);
            if (this.rightLabel != null) this.rightLabel.setTextColor(ctx.getColor(R.color.text_white));
            if (this.rightSub != null) this.rightSub.setTextColor(ctx.getColor(R.color.text_white));
            if (this.leftPill != null) this.leftPill.setBackgroundResource(R.drawable.bg_pill_inactive);
            if (this.leftLabel != null) this.leftLabel.setTextColor(ctx.getColor(R.color.text_secondary));
            if (this.leftSub != null) this.leftSub.setTextColor(ctx.getColor(R.color.text_secondary));
        }
    }
}
