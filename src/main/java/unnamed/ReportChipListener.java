package unnamed;

import android.view.View;
import android.widget.TextView;

import com.belrotro.sangfy.R;

/**
 * Single-choice chips: the tapped chip's text becomes selected[0], the tapped chip is highlighted
 * and the others are reset. Chips missing from the layout (null) are skipped.
 */
public final class ReportChipListener implements View.OnClickListener {
    public final TextView[] chips;
    public final String[] selected;

    public ReportChipListener(TextView[] chips, String[] selected, TextView... shown) {
        this.chips = chips;
        this.selected = selected;
    }

    @Override
    public final void onClick(View v) {
        for (TextView chip : chips) {
            if (chip != null) chip.setBackgroundResource(R.drawable.bg_profile_chip);
        }
        v.setBackgroundResource(R.drawable.bg_pill_active);
        if (v instanceof TextView) {
            selected[0] = ((TextView) v).getText().toString();
        }
    }
}
