/*
 * Runnable that performs one of two deferred UI actions, chosen by the mode passed to the
 * constructor. Its inputs sit in generic Object and Serializable fields that are cast back when it
 * runs. Mode 0 finishes a voice message upload: it marks the message uploaded at full progress,
 * stores the returned media URL, refreshes that message's row and sends it through the chat
 * screen. Any other mode applies four string choices to four groups of text views. Each field's
 * meaning depends on the mode, so callers must pass arguments in the positions run reads them
 * from.
 */
package unnamed;

import android.widget.TextView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.io.Serializable;

public final class DeferredAction implements Runnable {
    public final Serializable arg5;
    public final Object owner;
    public final Serializable arg6;
    public final Serializable arg3;
    public final Serializable arg4;
    public final Serializable arg1;
    public final Serializable arg2;
    public final Object payload;
    public final Object target;
    public final Object data;
    public final int mode;

    public DeferredAction(Object target, Object payload, Object data, Serializable arg1, Serializable arg2, Serializable arg3, Serializable arg4, Object owner, Serializable arg5, Serializable arg6, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.data = data;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.owner = owner;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    @Override
    public final void run() {
        Serializable arg5 = this.arg5;
        Object owner = this.owner;
        Serializable arg6 = this.arg6;
        Serializable arg3 = this.arg3;
        Serializable arg4 = this.arg4;
        Serializable arg1 = this.arg1;
        Serializable arg2 = this.arg2;
        Object payload = this.payload;
        Object target = this.target;
        Object data = this.data;
        int mode = this.mode;
        String emptyText = "";
        // The casts are unchecked, so wrong argument types for the chosen mode throw
        // ClassCastException when the action runs, not when it is built.
        switch (mode) {
            case 0:
                ProgressHost dao = (ProgressHost)target;
                ((Message)payload).setUploading(false);
                ((Message)payload).setUploadProgress(100);
                CloudinaryResponse result = (CloudinaryResponse)data;
                Message message = (Message)payload;
                message.setMediaUrl(result.getUrl());
                ChatActivity chat = (ChatActivity)dao.host;
                // The row is refreshed only when the list and adapter exist and the message is
                // still in the list; if indexOf returns -1, nothing is refreshed.
                if (chat.messages != null && chat.messageAdapter != null) {
                    int index = chat.messages.indexOf(payload);
                    if (index != -1) {
                        chat.messageAdapter.notifyItemChanged(index);
                    }
                }

                // Sends a voice message with empty text and the uploaded URL; in this mode arg1 to
                // arg6 and owner must all be Strings.
                chat.sendMessage((String)arg1, emptyText, chat.userName, result.getUrl(), "voice", (String)arg2, "permanent", (String)arg3, (String)arg4, (String)owner, (String)arg5, (String)arg6);
                break;
            default:
                int noAction = SettingsActivity.NO_ACTION;
                // Each pair is a TextView array and a String array whose first element is applied;
                // an empty String array throws ArrayIndexOutOfBoundsException, and the fourth pair
                // goes to owner instead of target.
                String[] values = (String[])data;
                ((PrivacyOptionListener)target).accept((TextView[])payload, values[0]);
                values = (String[])arg2;
                ((PrivacyOptionListener)target).accept((TextView[])arg1, values[0]);
                values = (String[])arg4;
                ((PrivacyOptionListener)target).accept((TextView[])arg3, values[0]);
                values = (String[])arg6;
                ((PrivacyOptionListener)owner).accept((TextView[])arg5, values[0]);
        }

    }
}
