/*
 * Item-click handler for a registration dropdown. It maps the clicked position into the options
 * array it was given and stores that choice in the activity's registration data. Kind 0 stores it
 * as gender and sets the default avatar; any other kind stores it as orientation, passed through
 * Hashing.toLabel.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.belrotro.sangfy.auth.RegisterActivity;

/** Registration step 4 dropdowns: kind 0 gender (also picks the default avatar), kind 1 orientation. */
public final class DropdownItemListener implements AdapterView.OnItemClickListener {
    public final RegisterActivity activity;
    public final String[] options;
    public final int kind;

    public DropdownItemListener(RegisterActivity activity, String[] options, int kind) {
        this.activity = activity;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because of this guard, options must list the same items, in the same order, as the
        // dropdown's adapter.
        if (position < 0 || position >= options.length) return;
        String choice = options[position];
        if (kind == 0) {
            activity.registrationData.setGender(choice);
            activity.setDefaultAvatar(choice);
        } else {
            activity.registrationData.setOrientation(Hashing.toLabel(choice));
        }
    }
}
