/*
 * Updates a TextView after each text change, choosing between two modes by the kind given at
 * construction. Any kind other than 1 shows the raw character count.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Kind 0: the bio's "x/150" counter in the edit-profile dialog; kind 1: the withdrawal sheet's INR preview (100 coins = ₹1). */
public final class CharCountWatcher implements TextWatcher {
    public final TextView counter;
    public final int kind;

    public CharCountWatcher(TextView counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (kind == 1) {
            // Only 1 to 15 digits after trimming parse, which keeps Long.parseLong within range.
            // Anything else counts as 0. For example "250" gives "≈ ₹2.50", while "12a" or "  "
            // gives "≈ ₹0.00". Text that is truly empty clears the preview.
            long coins = s.toString().trim().matches("\\d{1,15}") ? Long.parseLong(s.toString().trim()) : 0L;
            counter.setText(s.length() == 0 ? "" : String.format(java.util.Locale.getDefault(), "≈ ₹%.2f", coins / 100.0));
            return;
        }
        counter.setText(s.length() + "/150");
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
