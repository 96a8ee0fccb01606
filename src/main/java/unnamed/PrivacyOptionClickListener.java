/*
 * Click handler that maps its fixed option index to a privacy value string, writes that string
 * into the first slot of a one-element array and then runs the callback. The creator keeps the
 * same array, so it can read the chosen value after the click.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.profile.SettingsActivity;

public final class PrivacyOptionClickListener implements View.OnClickListener {
    public final int optionIndex;
    public final String[] valueHolder;
    public final DeferredAction callback;

    /**
     * valueHolder must have at least one slot, since every branch writes index 0.
     */
    public PrivacyOptionClickListener(String[] valueHolder, DeferredAction callback, int optionIndex) {
        this.optionIndex = optionIndex;
        this.valueHolder = valueHolder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        final DeferredAction callback = this.callback;

        // Index mapping: 0, 3, 6 and 9 give everyone; 1, 7 and 10 give followers; 4 gives
        // my_chats; 2, 5, 8 and any other value, negatives included, give only_me.
        switch (this.optionIndex) {
            case 0: {
                int i = SettingsActivity.NO_ACTION;
                // The value is stored before callback.run(), so anything reading the array from
                // inside the callback already sees the new choice.
                valueHolder[0] = "everyone";
                callback.run();
                return;
            }
            case 1: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "followers";
                callback.run();
                return;
            }
            case 2: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "only_me";
                callback.run();
                return;
            }
            case 3: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "everyone";
                callback.run();
                return;
            }
            case 4: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "my_chats";
                callback.run();
                return;
            }
            case 5: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "only_me";
                callback.run();
                return;
            }
            case 6: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "everyone";
                callback.run();
                return;
            }
            case 7: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "followers";
                callback.run();
                return;
            }
            case 8: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "only_me";
                callback.run();
                return;
            }
            case 9: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "everyone";
                callback.run();
                return;
            }
            case 10: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "followers";
                callback.run();
                return;
            }
            // Indices outside 0 to 10 fall through to this branch and select only_me.
            default: {
                int i = SettingsActivity.NO_ACTION;
                valueHolder[0] = "only_me";
                callback.run();
                return;
            }
        }
    }
}
