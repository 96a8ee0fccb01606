package unnamed;

import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

/**
 * Draws one row of privacy chips from its stored choice: kind 0 rows hold everyone / followers /
 * only_me, kind 1 rows (who may add me to groups) everyone / my_chats / only_me. The chosen chip
 * is highlighted, the others reset.
 */
public final class PrivacyOptionListener {
    public final SettingsActivity activity;
    public final int kind;

    public PrivacyOptionListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void accept(TextView[] chips, String value) {
        String[] keys = kind == 0
                ? new String[]{"everyone", "followers", "only_me"}
                : new String[]{"everyone", "my_chats", "only_me"};
        for (int i = 0; i < chips.length && i < keys.length; i++) {
            if (chips[i] == null) continue;
            chips[i].setBackgroundResource(keys[i].equals(value) ? R.drawable.bg_pill_active : R.drawable.bg_profile_chip);
        }
    }
}
