package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failures in the Messages tab's wide-layout chat: kind 0 the request state could not be read
 * (the composer stays open), 1 a message delete and 2 a message edit failed (a toast says so).
 */
public final class DeleteErrorListener implements OnFailureListener {
    public final MessagesFragment fragment;
    public final int kind;

    public DeleteErrorListener(MessagesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.replyBlocked = false;
                if (fragment.tabletRequestBanner != null) {
                    fragment.tabletRequestBanner.setVisibility(View.GONE);
                }
                if (fragment.tabletSenderRequestNotice != null) {
                    fragment.tabletSenderRequestNotice.setVisibility(View.GONE);
                }
                if (fragment.tabletChatInput != null) {
                    fragment.tabletChatInput.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                StringFormatter.showToast(fragment, "Failed to delete message", Toast.LENGTH_SHORT);
                return;
            default:
                StringFormatter.showToast(fragment, "Failed to edit message", Toast.LENGTH_SHORT);
        }
    }
}
