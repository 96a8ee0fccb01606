package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

/**
 * One Runnable class for several posted steps, picked by kind. 9: the edit-profile cover sized to
 * the cover crop ratio 851:315, with the avatar overlapping its lower edge. 22: the referral invite
 * card rendered off the main thread and handed to its RewardsResultCallback as an image uri.
 */
public final class CoverLayoutRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CoverLayoutRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** Kind 2: the account centre's IP and location rows, filled from a finished IP look-up (TaskRunnable2 kind 19). */
    public CoverLayoutRunnable(android.widget.TextView ipView, IpInfo info, android.widget.TextView locationView) {
        this(ipView, info, locationView, 2);
    }

    /** Kind 23: a recorded voice note handed to the chat screen to send (ChatActionListener's stop). */
    public CoverLayoutRunnable(ActivityHolder holder, java.io.File file, long durationMs, String durationText) {
        this(holder, file, durationText, 23);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                IpInfo info = (IpInfo) second;
                if (first != null) ((android.widget.TextView) first).setText(info.ip);
                if (third != null) ((android.widget.TextView) third).setText(info.getLocation());
                return;
            }
            case 7:
                // Warms the chat's message cache before ChatActivity opens.
                ((BooleanCallback) first).loadMessages((Context) second, (String) third);
                return;
            case 9: {
                View cover = (View) second;
                View avatar = (View) third;
                int width = cover.getWidth();
                if (width <= 0) return;
                ViewGroup.LayoutParams params = cover.getLayoutParams();
                params.height = width * 315 / 851;
                cover.setLayoutParams(params);
                if (avatar != null) avatar.setTranslationY(-avatar.getHeight() / 2f);
                return;
            }
            case 22: {
                Context context = (Context) first;
                RewardsResultCallback callback = (RewardsResultCallback) third;
                Uri uri = null;
                // Any failure shares the text alone.
                try {
                    Bitmap card = InviteCardRenderer.renderInviteCard(context, (String) second);
                    String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), card, "Sangfy Invite", "Sangfy referral invite");
                    if (saved != null) uri = Uri.parse(saved);
                } catch (Exception ignored) {
                }
                callback.onResult(uri);
                return;
            }
            case 23: {
                // The recording bar gives way to the input row again, as after a cancel or a failed stop.
                com.belrotro.sangfy.ChatActivity chat = (com.belrotro.sangfy.ChatActivity) ((ActivityHolder) first).activity;
                chat.hideVoiceRecordingBar();
                chat.sendVoiceMessage((java.io.File) second, (String) third);
                return;
            }
            default:
        }
    }
}
