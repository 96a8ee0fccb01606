/*
 * Runs one of two UI updates on a ChatActivity, chosen by mode. Mode 0 hides the voice recording
 * bar and shows the stored string as a short toast. Any other mode writes the string into the
 * activity's voice record timer text.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;

public final class ChatUiRunnable implements Runnable {
    public final int mode;
    public final ActivityHolder syncException;
    public final String uri;

    public ChatUiRunnable(ActivityHolder activityHolder, String uri, int mode) {
        this.mode = mode;
        this.syncException = activityHolder;
        this.uri = uri;
    }

    @Override
    public final void run() {
        String url = this.uri;
        ActivityHolder activityHolder = this.syncException;
        switch (this.mode) {
            case 0:
                String activeConversationId = ChatActivity.activeConversationId;
                // The holder's activity is cast to ChatActivity, so the holder must hold one or
                // the cast throws.
                ChatActivity chatActivity = (ChatActivity) activityHolder.activity;
                chatActivity.hideVoiceRecordingBar();
                Toast.makeText(chatActivity, url, Toast.LENGTH_SHORT).show();
                break;

            default:
                TextView voiceRecordTimer2 = ((ChatActivity) activityHolder.activity).voiceRecordTimer;
                // The timer view may be absent, so the text is set only when it exists.
                if (voiceRecordTimer2 != null) {
                    voiceRecordTimer2.setText(url);
                }
                break;
        }
    }
}
