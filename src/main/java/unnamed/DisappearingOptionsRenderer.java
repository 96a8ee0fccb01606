/*
 * Marks one of five duration options as chosen. run() compares each DURATIONS entry with
 * selected[0], shows the check and sets the selected state on the match, and clears the rest.
 * DURATIONS, options and checks are parallel by index, so all three must keep the same order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Draws the disappearing-messages sheet's check marks for the chosen duration (selected[0]:
 * 0 off, 1 view-once, else seconds); the options themselves stay as laid out.
 */
public final class DisappearingOptionsRenderer implements Runnable {
    /**
     * Seconds per option: 86400 is 24 × 3600 (one day), 604800 is seven days and 7776000 is ninety
     * days.
     */
    static final long[] DURATIONS = {0L, 1L, 86400L, 604800L, 7776000L};
    public final View[] options;
    public final ImageView[] checks;
    public final long[] selected;

    public DisappearingOptionsRenderer(View off, View viewOnce, View day, View week, View quarter, ImageView checkOff,
                                       ImageView checkViewOnce, ImageView checkDay, ImageView checkWeek, ImageView checkQuarter,
                                       long[] selected) {
        this.options = new View[]{off, viewOnce, day, week, quarter};
        this.checks = new ImageView[]{checkOff, checkViewOnce, checkDay, checkWeek, checkQuarter};
        this.selected = selected;
    }

    @Override
    public final void run() {
        for (int i = 0; i < checks.length; i++) {
            // Exact match only: a stored value missing from DURATIONS, say 3600, leaves every
            // check hidden.
            boolean chosen = DURATIONS[i] == selected[0];
            if (checks[i] != null) {
                // INVISIBLE rather than GONE keeps the check's space, so rows do not shift when
                // the choice changes.
                checks[i].setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
            }
            if (options[i] != null) {
                options[i].setSelected(chosen);
            }
        }
    }
}
