// Stand-in for appcompat's AppCompatSpinner.DropdownPopup (library insides merged into DismissListener); plain.
package unnamed;

import android.view.View;

public class SpinnerDropdown {
    public final View spinner;

    public SpinnerDropdown(View spinner) {
        this.spinner = spinner;
    }
}
