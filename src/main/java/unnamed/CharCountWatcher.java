package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Kind 0: the bio's "x/150" counter in the edit-profile dialog. */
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
        counter.setText(s.length() + "/150");
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
