/*
 * Routes clicks from the messages screen's controls to one MessagesFragment, using the action
 * number fixed when the listener is built. Each case reads or changes the fragment's fields
 * directly: the filter mode, the search bar and its input, the adapter's selection mode and the
 * multi-select bar, the tablet reply preview and the composer. Deletion (action 5) gathers the
 * selected conversations, deletes each unprotected one from the "conversations" collection and
 * from the fragment's two local lists, then leaves selection mode. Any action number outside 0 to
 * 11 falls to the default, which sets filter mode 1.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;

import java.util.ArrayList;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and it cannot change after construction, so each control that
     * needs a different behaviour gets its own listener.
     */
    public final int actionId;
    public final MessagesFragment fragment;

    public ActionClickListener2(MessagesFragment messagesFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = messagesFragment;
    }

    @Override
    public final void onClick(View view) {
        MessagesFragment messagesFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                // Actions 0, 7 and the default differ only in the mode they pass: 2, 0 and 1.
                messagesFragment.setFilterMode(2);
                return;
            case 1:
                if (messagesFragment.searchBar != null) {
                    // A visible bar is closed: the query
                    // is cleared, the bar hidden and the list reloaded. Otherwise the bar is shown
                    // and focused. Nothing happens when searchBar is null.
                    if (messagesFragment.searchBar.getVisibility() == View.VISIBLE) {
                        TextView textView = messagesFragment.searchInput;
                        if (textView != null) {
                            textView.setText("");
                        }
                        View view2 = messagesFragment.searchBar;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                        messagesFragment.applyFilters();
                        return;
                    }
                    messagesFragment.searchBar.setVisibility(View.VISIBLE);
                    TextView textView2 = messagesFragment.searchInput;
                    if (textView2 != null) {
                        textView2.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            // Closes the search without checking whether it is visible. It clears the query, hides
            // the bar and reapplies the filters, which matches the closing branch of action 1.
            case 2:
                TextView textView3 = messagesFragment.searchInput;
                if (textView3 != null) {
                    textView3.setText("");
                }
                View view3 = messagesFragment.searchBar;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                messagesFragment.applyFilters();
                return;
            case 3:
                ConversationsAdapter conversationSelectionHost = messagesFragment.conversationAdapter;
                // The old state is read before toggling so that the bar and the hint follow the
                // new state. For example, false turns selection on, shows the bar and shows the
                // hint toast.
                boolean wasSelecting = conversationSelectionHost.selectionMode;
                conversationSelectionHost.setSelectionMode(true ^ wasSelecting);
                View view4 = messagesFragment.multiSelectBar;
                if (view4 != null) {
                    view4.setVisibility(!wasSelecting ? View.VISIBLE : View.GONE);
                }
                // The hint is shown only when entering selection mode, and only while the fragment
                // has a context for the toast.
                if (!wasSelecting && messagesFragment.getContext() != null) {
                    StringFormatter.showToast(messagesFragment, "Select chats to delete or create a group 👥", Toast.LENGTH_SHORT);
                    return;
                }
                return;
            case 4:
                // Leaves selection mode whatever its current state; a missing bar is skipped.
                messagesFragment.conversationAdapter.setSelectionMode(false);
                View view5 = messagesFragment.multiSelectBar;
                if (view5 != null) {
                    view5.setVisibility(View.GONE);
                    return;
                }
                return;
            case 5:
                ConversationsAdapter conversationSelectionHost2 = messagesFragment.conversationAdapter;
                // Selected conversations are collected in adapter order by matching each item's id
                // against selectedIds. An id in selectedIds that has no matching item adds
                // nothing.
                ArrayList arrayList = new ArrayList();
                for (Conversation conversation : (ArrayList<Conversation>) conversationSelectionHost2.items) {
                    if (conversationSelectionHost2.selectedIds.contains(conversation.getId())) {
                        arrayList.add(conversation);
                    }
                }
                // With nothing selected the method returns early and selection mode stays on.
                if (arrayList.isEmpty()) {
                    if (messagesFragment.getContext() != null) {
                        StringFormatter.showToast(messagesFragment, "No chats selected", Toast.LENGTH_SHORT);
                        return;
                    }
                    return;
                }
                int deletedCount = 0;
                int protectedCount = 0;
                for (Conversation conversation2 : (ArrayList<Conversation>) arrayList) {
                    // Groups and conversations without a user pass an empty id and username to the
                    // protected-user check.
                    String id = (conversation2.isGroup() || conversation2.getUser() == null) ? "" : conversation2.getUser().getId();
                    String username = !conversation2.isGroup() ? conversation2.getUser() != null ? conversation2.getUser().getUsername() : "" : "";
                    if (ThemeUtils.isProtectedUser(id, username)) {
                        protectedCount++;
                    } else {
                        // A null id skips the remote delete, but the conversation is still removed
                        // from both local lists and counted as deleted.
                        if (conversation2.getId() != null) {
                            messagesFragment.firestore.collection("conversations").document(conversation2.getId()).delete();
                        }
                        messagesFragment.conversationItems.remove(conversation2);
                        messagesFragment.allConversations.remove(conversation2);
                        deletedCount++;
                    }
                }
                // Selection mode is left even if every selected chat was protected.
                messagesFragment.conversationAdapter.setSelectionMode(false);
                View view6 = messagesFragment.multiSelectBar;
                if (view6 != null) {
                    view6.setVisibility(View.GONE);
                }
                if (messagesFragment.getContext() != null) {
                    // Only one toast is shown, and the deleted count takes priority. For example,
                    // 2 deleted and 1 protected shows "2 conversation(s) deleted"; the protected
                    // message appears only when nothing was deleted.
                    if (deletedCount > 0) {
                        Toast.makeText(messagesFragment.getContext(), deletedCount + " conversation(s) deleted", Toast.LENGTH_SHORT).show();
                    } else if (protectedCount > 0) {
                        StringFormatter.showToast(messagesFragment, "@helpdesk conversation cannot be deleted.", Toast.LENGTH_SHORT);
                    }
                    // The badge refresh also needs a context, so it is skipped when the fragment
                    // has none.
                    BadgeUpdater.refresh(messagesFragment.getContext());
                    return;
                }
                return;
            case 6:
                if (messagesFragment.getActivity() != null) {
                    // Without an activity nothing happens, and selection mode stays as it was.
                    messagesFragment.startActivity(new Intent(messagesFragment.getActivity(), CreateGroupActivity.class));
                    View view7 = messagesFragment.multiSelectBar;
                    if (view7 != null) {
                        view7.setVisibility(View.GONE);
                    }
                    messagesFragment.conversationAdapter.setSelectionMode(false);
                    return;
                }
                return;
            case 7:
                messagesFragment.setFilterMode(0);
                return;
            case 8:
                // Clearing replyTarget drops the quoted message even when there is no preview view
                // to hide.
                messagesFragment.replyTarget = null;
                View view8 = messagesFragment.tabletReplyPreview;
                if (view8 != null) {
                    view8.setVisibility(View.GONE);
                    return;
                }
                return;
            case 9:
                messagesFragment.sendTabletMessage();
                return;
            case 10:
                // Media sending is refused in this order: the user is blocked in either direction,
                // then replies are blocked or the request notice is visible, then the request
                // banner is visible. Only after all three pass is a picker launched, and with no
                // current conversation nothing happens.
                if (messagesFragment.currentConversation != null) {
                    // An empty id, as for a group or a conversation without a user, skips the
                    // block check entirely.
                    String id2 = (messagesFragment.currentConversation.isGroup() || messagesFragment.currentConversation.getUser() == null) ? "" : messagesFragment.currentConversation.getUser().getId();
                    if (!TextUtils.isEmpty(id2) && BlockManager.getInstance().isBlockedEither(id2)) {
                        StringFormatter.showToast(messagesFragment, "Cannot send media. User is blocked.", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (messagesFragment.replyBlocked || (messagesFragment.tabletSenderRequestNotice != null && messagesFragment.tabletSenderRequestNotice.getVisibility() == View.VISIBLE)) {
                        StringFormatter.showToast(messagesFragment, "📩 You cannot send media until the message request is accepted.", Toast.LENGTH_SHORT);
                        return;
                    }
                    View view9 = messagesFragment.tabletRequestBanner;
                    boolean bannerVisible = view9 != null && view9.getVisibility() == View.VISIBLE;
                    if (bannerVisible) {
                        StringFormatter.showToast(messagesFragment, "📩 You cannot send media until the message request is accepted.", Toast.LENGTH_SHORT);
                        return;
                    }
                    try {
                        ActivityResultLauncher activityResultLauncher = messagesFragment.mediaPickerLauncher;
                        MediaPickRequest attachmentRequest = new MediaPickRequest();
                        attachmentRequest.mediaType = AttachmentMediaType.INSTANCE;
                        activityResultLauncher.launch(attachmentRequest);
                        return;
                    } catch (Exception e) {
                        // Fall back to the generic picker when the media picker cannot be launched
                        messagesFragment.videoPickerLauncher.launch("*/*");
                        return;
                    }
                }
                return;
            case 11:
                TextView textView4 = messagesFragment.tabletChatMessageInput;
                if (textView4 != null) {
                    // append adds the emoji at the end of the text, not at the cursor position.
                    textView4.append("😊");
                    return;
                }
                return;
            default:
                messagesFragment.setFilterMode(1);
                return;
        }
    }
}
