/*
 * Handles a Firestore read for the Messages tab, chosen by kind. A partner's user document
 * refreshes the tablet chat header's online dot, status text and verified badge. A group document
 * starts a user listener for each member id. Any other kind shows a deletion toast and refreshes
 * the list.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.User;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

/**
 * Results for the Messages tab: kind 0 the open chat's partner document (header status), 1 the
 * open group's document (its members join the mention candidates), 3 a conversation deleted from
 * the row menu.
 */
public final class PartnerFetchListener implements OnSuccessListener {
    public final MessagesFragment fragment;
    public final int kind;

    public PartnerFetchListener(MessagesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        // Returns early when the fragment is detached or has no context, so no view or toast is
        // touched after the screen has gone.
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        switch (kind) {
            case 0: {
                User partner = fragment.parseUser((DocumentSnapshot) result);
                // The header is updated only while a one-to-one chat is open; by the time the read
                // finishes the user may have switched to a group or closed the chat.
                if (partner == null || fragment.currentConversation == null || fragment.currentConversation.isGroup()) {
                    return;
                }
                boolean online = partner.isOnline();
                // Each header view is checked for null on its own, so a missing view skips only
                // its own update.
                if (fragment.tabletOnlineDot != null) {
                    fragment.tabletOnlineDot.setVisibility(online ? View.VISIBLE : View.GONE);
                }
                if (fragment.tabletChatStatus != null) {
                    fragment.tabletChatStatus.setText(online ? "Online" : "Offline");
                }
                if (fragment.tabletChatVerified != null) {
                    fragment.tabletChatVerified.setVisibility(partner.isVerified() ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 1: {
                DocumentSnapshot doc = (DocumentSnapshot) result;
                // A null snapshot or a missing memberIds field leaves memberIds null, and no
                // listener is started.
                List memberIds = doc != null ? (List) doc.get("memberIds") : null;
                if (memberIds != null && fragment.auth.getCurrentUser() != null) {
                    for (Object id : memberIds) {
                        fragment.listenToUser((String) id, fragment.auth.getCurrentUser().getUid());
                    }
                }
                return;
            }
            // default covers kind 3 and every other kind besides 0 and 1.
            default: {
                StringFormatter.showToast(fragment, "Conversation deleted", Toast.LENGTH_SHORT);
                // With no signed-in user the refresh is given an empty uid.
                fragment.postUiUpdate(fragment.auth.getCurrentUser() != null ? fragment.auth.getCurrentUser().getUid() : "");
            }
        }
    }
}
