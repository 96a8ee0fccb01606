/*
 * Keeps the shared list of chosen interests in step with one chip. Checking the chip adds its
 * interest once, unchecking removes it, and either way the chip is restyled and the activity's
 * count label is refreshed.
 */
package unnamed;

import android.widget.CompoundButton;

import com.belrotro.sangfy.auth.RegisterActivity;
import com.google.android.material.chip.Chip;

import java.util.List;

/** An interest chip of registration step 5: keeps the selected list, the chip style and the count. */
public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RegisterActivity activity;
    public final List<String> selected;
    public final Chip chip;
    public final String interest;

    public ChipCheckListener(RegisterActivity activity, List<String> selected, Chip chip, String interest) {
        this.activity = activity;
        this.selected = selected;
        this.chip = chip;
        this.interest = interest;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // The contains check stops a repeated checked callback from adding the same interest
            // twice. Removing an interest that is absent does nothing.
            if (!selected.contains(interest)) selected.add(interest);
        } else {
            selected.remove(interest);
        }
        RegisterActivity.applyChipStyle(chip, checked);
        activity.updateInterestsCount();
    }
}
