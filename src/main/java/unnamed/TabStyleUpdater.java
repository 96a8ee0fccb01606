/*
 * Runnable that restyles a row of tab TextViews in EditProfileActivity. The selected tab gets the
 * active card background with light purple text, and every other tab gets the rounded card
 * background with white text. The selection is read from selectedValues[0] when run executes, so
 * changes made to that array after construction are used. Mode 0 expects every view to exist, and
 * any other mode skips null entries.
 */
package unnamed;

import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.List;
import androidx.core.content.ContextCompat;

public final class TabStyleUpdater implements Runnable {
    public final int mode;
    public final EditProfileActivity activity;
    public final TextView[] tabViews;
    public final String[] tabKeys;
    public final String[] selectedValues;

    public TabStyleUpdater(final EditProfileActivity activity, final TextView[] tabViews, final String[] tabKeys, final String[] selectedValues, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.tabViews = tabViews;
        this.tabKeys = tabKeys;
        this.selectedValues = selectedValues;
    }

    @Override
    public final void run() {
        final String[] selectedValues = this.selectedValues;
        final String[] tabKeys = this.tabKeys;
        final TextView[] tabViews = this.tabViews;
        final EditProfileActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                final List list = EditProfileActivity.INTERESTS;
                activity.getClass();
                for (int i = 0; i < tabViews.length; ++i) {
                    // A tab is active when its key equals the selection, ignoring case, or when it
                    // is the first tab and the selection is null. Example: keys {all, music, art}
                    // with a null selection activate index 0 only; with "MUSIC" they activate
                    // index 1 only. tabKeys must be at least as long as tabViews.
                    if (!tabKeys[i].equalsIgnoreCase(selectedValues[0]) && (i != 0 || selectedValues[0] != null)) {
                        tabViews[i].setBackgroundResource(R.drawable.bg_card_rounded);
                        tabViews[i].setTextColor(ContextCompat.getColor(activity, R.color.text_white));
                    }
                    else {
                        tabViews[i].setBackgroundResource(R.drawable.bg_card_active);
                        tabViews[i].setTextColor(ContextCompat.getColor(activity, R.color.purple_light));
                    }
                }
                return;
            }
            default: {
                final List list2 = EditProfileActivity.INTERESTS;
                activity.getClass();
                for (int j = 0; j < tabViews.length; ++j) {
                    // Skipping null views lets a partly built row be styled; mode 0 would throw
                    // NullPointerException on such a row.
                    if (tabViews[j] != null) {
                        if (!tabKeys[j].equalsIgnoreCase(selectedValues[0]) && (j != 0 || selectedValues[0] != null)) {
                            tabViews[j].setBackgroundResource(R.drawable.bg_card_rounded);
                            tabViews[j].setTextColor(ContextCompat.getColor(activity, R.color.text_white));
                        }
                        else {
                            tabViews[j].setBackgroundResource(R.drawable.bg_card_active);
                            tabViews[j].setTextColor(ContextCompat.getColor(activity, R.color.purple_light));
                        }
                    }
                }
                return;
            }
        }
    }
}
