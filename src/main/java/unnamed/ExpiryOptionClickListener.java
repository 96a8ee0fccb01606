/*
 * Click handler for one of several expiry options. The side value given to the constructor picks
 * the option; a click writes that option's value into slot 0 of the given long array, then runs
 * the CardBackgroundUpdater so it can act on the new value.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.ChatActivity;

public final class ExpiryOptionClickListener implements View.OnClickListener {
    public final int api;
    public final CardBackgroundUpdater callback;
    public final long[] result;

    public ExpiryOptionClickListener(long[] values, CardBackgroundUpdater cardBackgroundUpdater, final int side) {
        this.api = side;
        this.result = values;
        this.callback = cardBackgroundUpdater;
    }

    public final void onClick(View view) {
        long expiry;
        CardBackgroundUpdater cardBackgroundUpdater = this.callback;
        long[] target = this.result;
        // Options 0 to 3 give 0, 1, 86400 and 604800; any other side value gives 7776000.
        switch (this.api) {
            case 0: {
                String activeId = ChatActivity.activeConversationId;
                expiry = 0;
                break;
            }
            case 1: {
                String activeId = ChatActivity.activeConversationId;
                expiry = 1;
                break;
            }
            case 2: {
                String activeId = ChatActivity.activeConversationId;
                expiry = 86400;
                break;
            }
            case 3: {
                String activeId = ChatActivity.activeConversationId;
                expiry = 604800;
                break;
            }
            default: {
                String activeId = ChatActivity.activeConversationId;
                expiry = 7776000;
                break;
            }
        }
        // The array needs at least one slot, and the value lands in the caller's own array object,
        // which the constructor stored without copying.
        target[0] = expiry;
        cardBackgroundUpdater.run();
    }
}
