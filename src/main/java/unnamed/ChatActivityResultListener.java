/*
 * Reacts to a successful Firestore task for ChatActivity, with the kind given to the constructor
 * choosing the reaction. Kind 0 reads the conversation document and decides which of the chat
 * input, the incoming request banner and the sender notice are visible, also setting the
 * activity's pendingRequestFlag. Kinds 1 to 5 only call checkFollowingAndShow with the stored user
 * name. Any other kind records whether the fetched document exists and then reads the followers
 * entry for the other user, handing that flag and the name to the next listener. Activity fields
 * are read at callback time, so the handling sees the state current when the task finishes.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

public final class ChatActivityResultListener implements OnSuccessListener {
    /**
     * Selects the branch in onSuccess; values 1 to 5 behave alike, and any value outside 0 to 5
     * takes the followers lookup.
     */
    public final int kind;
    public final ChatActivity activity;
    /**
     * Display name of the other user, inserted into the request notices and passed on to follow-up
     * calls.
     */
    public final String userName;

    public ChatActivityResultListener(ChatActivity activity, String userName, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onSuccess(Object obj) {
        String userName = this.userName;
        ChatActivity activity = this.activity;

        switch (kind) {
            case 0: {
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                String string = ChatActivity.activeConversationId;
                // The task can finish after the screen has closed, so views are left alone in that
                // case.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Blocking in either direction, from the activity's flags or from BlockManager,
                // hides the input and skips all request handling.
                if (activity.blockedByMe || BlockManager.getInstance().isBlockedBy(activity.userId) || activity.blockingMe || BlockManager.getInstance().isBlocked(activity.userId)) {
                    View chatInputLayout = activity.chatInputLayout;
                    if (chatInputLayout != null) {
                        chatInputLayout.setVisibility(View.GONE);
                    }
                    activity.updateChatInputState();
                    return;
                }

                boolean isRequestConversation = false;
                Boolean isRequestObj = null;
                String requestReceiverId = null;
                String requestSenderId = null;
                String requestStatus = null;
                String lastMessageSenderId = null;

                // A null or absent document leaves every request field null, so only the
                // activity's values below can supply them.
                isRequestConversation = snapshot != null && snapshot.exists();

                if (isRequestConversation) {
                    isRequestObj = snapshot.getBoolean("isRequest");
                    requestReceiverId = snapshot.getString("requestReceiverId");
                    requestSenderId = snapshot.getString("requestSenderId");
                    requestStatus = snapshot.getString("requestStatus");
                    lastMessageSenderId = snapshot.getString("lastMessageSenderId");
                }

                // Fallbacks: where the document gives no value, the one the activity was opened
                // with is used, so a screen opened from a request is still treated as one when the
                // document says nothing.
                if (isRequestObj == null && activity.fromRequest) {
                    isRequestObj = true;
                }
                if (TextUtils.isEmpty(requestReceiverId) && !TextUtils.isEmpty(activity.requestReceiverId)) {
                    requestReceiverId = activity.requestReceiverId;
                }
                if (TextUtils.isEmpty(requestSenderId) && !TextUtils.isEmpty(activity.requestSenderId)) {
                    requestSenderId = activity.requestSenderId;
                }
                if (TextUtils.isEmpty(requestStatus) && !TextUtils.isEmpty(activity.requestStatus)) {
                    requestStatus = activity.requestStatus;
                }

                // An accepted status in any letter case, or an explicit isRequest of false, always
                // gives the normal chat at the end; a null isRequest does not force it.
                boolean forceNormalChat = "accepted".equalsIgnoreCase(requestStatus) || Boolean.FALSE.equals(isRequestObj);
                if (!forceNormalChat) {
                    boolean senderHasMessages = false;
                    boolean receiverHasMessages = false;
                    ArrayList<Message> messages = activity.messages;
                    if (messages != null) {
                        // Messages from the current user set senderHasMessages; any other
                        // non-empty sender id sets receiverHasMessages. Null messages and messages
                        // without a sender id count for neither.
                        for (Message message : messages) {
                            if (message == null) {
                                continue;
                            }
                            if (activity.currentUserId.equals(message.getSenderId())) {
                                senderHasMessages = true;
                                continue;
                            }
                            if (!TextUtils.isEmpty(message.getSenderId())) {
                                receiverHasMessages = true;
                            }
                        }
                    }

                    boolean isRequest = Boolean.TRUE.equals(isRequestObj);
                    // The current user may write unless they are the request's receiver and it is
                    // not accepted, and, when the screen came from a request, only if they are its
                    // sender. Example: the receiver of a pending request gets false here, so
                    // control reaches the incoming-request banner.
                    boolean mayWrite = (!activity.currentUserId.equals(requestReceiverId) || "accepted".equalsIgnoreCase(requestStatus))
                            && (!activity.fromRequest || requestSenderId != null && activity.currentUserId.equals(requestSenderId));

                    // For a request, the current user must also not be the receiver, must be the
                    // sender when one is named, must have sent a message unless the other side has
                    // none, and must have sent the last message or have none recorded.
                    if (mayWrite
                            && (!isRequest || !activity.currentUserId.equals(requestReceiverId)
                            && (requestSenderId == null || activity.currentUserId.equals(requestSenderId)))
                            && (!isRequest || senderHasMessages || !receiverHasMessages)
                            && (!isRequest || activity.currentUserId.equals(lastMessageSenderId) || lastMessageSenderId == null)) {
                        // Both sides have written, so the conversation is treated as open.
                        if (receiverHasMessages && senderHasMessages) {
                            activity.pendingRequestFlag = false;
                            if (activity.requestBanner != null) {
                                activity.requestBanner.setVisibility(View.GONE);
                            }
                            if (activity.senderRequestNotice != null) {
                                activity.senderRequestNotice.setVisibility(View.GONE);
                            }
                            if (activity.chatInputLayout != null) {
                                activity.chatInputLayout.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // The current user has sent nothing and is not the named sender of a
                        // request, so the input stays open.
                        if (!senderHasMessages && (!isRequest || !activity.currentUserId.equals(requestSenderId))) {
                            activity.pendingRequestFlag = false;
                            if (activity.chatInputLayout != null) {
                                activity.chatInputLayout.setVisibility(View.VISIBLE);
                            }
                            if (activity.requestBanner != null) {
                                activity.requestBanner.setVisibility(View.GONE);
                            }
                            if (activity.senderRequestNotice != null) {
                                activity.senderRequestNotice.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // The request message has been sent; wait for the other side to answer.
                        activity.pendingRequestFlag = true;
                        // Example: sender U with isRequest true, one message from U, none from the
                        // other side and lastMessageSenderId U passes every test above, skips both
                        // earlier returns and lands here, so the input is hidden until a reply
                        // arrives.
                        if (activity.chatInputLayout != null) {
                            activity.chatInputLayout.setVisibility(View.GONE);
                        }
                        if (activity.requestBanner != null) {
                            activity.requestBanner.setVisibility(View.GONE);
                        }
                        if (activity.senderRequestNotice != null) {
                            activity.senderRequestNotice.setVisibility(View.VISIBLE);
                            if (activity.senderRequestText != null) {
                                // setJoinedText places the user name between the two fixed parts
                                // of the notice on senderRequestText.
                                FirestoreQueries.setJoinedText(
                                        "\ud83d\udce9 Message request sent (1/1)\nYou can send more messages once ",
                                        userName,
                                        " accepts or replies.",
                                        activity.senderRequestText);
                            }
                        }
                        return;
                    }

                    // Incoming request: the current user has to accept before replying.
                    activity.pendingRequestFlag = true;
                    // Reached when the current user may not write or a request test above fails,
                    // for example as the receiver of an unaccepted request.
                    if (activity.requestBanner != null) {
                        activity.requestBanner.setVisibility(View.VISIBLE);
                    }
                    if (activity.senderRequestNotice != null) {
                        activity.senderRequestNotice.setVisibility(View.GONE);
                    }
                    if (activity.chatInputLayout != null) {
                        activity.chatInputLayout.setVisibility(View.GONE);
                    }
                    if (activity.requestNoticeText != null) {
                        FirestoreQueries.setJoinedText("\ud83d\udce9 Message Request: ",
                                userName,
                                " wants to send you a message. Accept to reply.",
                                activity.requestNoticeText);
                    }
                    // Each call attaches new ChatActionListener instances, replacing any earlier
                    // click listener, with kinds 1, 2 and 3 bound to the accept, block and delete
                    // buttons.
                    if (activity.acceptRequestButton != null) {
                        activity.acceptRequestButton.setText("\u2713 Accept");
                        activity.acceptRequestButton.setVisibility(View.VISIBLE);
                        activity.acceptRequestButton.setOnClickListener(new ChatActionListener(activity, 1));
                    }
                    if (activity.blockRequestButton != null) {
                        activity.blockRequestButton.setVisibility(View.VISIBLE);
                        activity.blockRequestButton.setOnClickListener(new ChatActionListener(activity, 2));
                    }
                    if (activity.deleteRequestButton != null) {
                        activity.deleteRequestButton.setVisibility(View.VISIBLE);
                        activity.deleteRequestButton.setOnClickListener(new ChatActionListener(activity, 3));
                    }
                    return;
                }

                // Normal chat: the pending flag is cleared, both request views hidden and the
                // input shown.
                activity.pendingRequestFlag = false;
                if (activity.requestBanner != null) {
                    activity.requestBanner.setVisibility(View.GONE);
                }
                if (activity.senderRequestNotice != null) {
                    activity.senderRequestNotice.setVisibility(View.GONE);
                }
                if (activity.chatInputLayout != null) {
                    activity.chatInputLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                // The Void cast only passes for a null result, and the value itself is not used.
                Void ignored = (Void) obj;
                activity.checkFollowingAndShow(userName);
                return;
            }
            case 2: {
                Void ignored = (Void) obj;
                activity.checkFollowingAndShow(userName);
                return;
            }
            case 3: {
                Void ignored = (Void) obj;
                activity.checkFollowingAndShow(userName);
                return;
            }
            case 4: {
                Void ignored = (Void) obj;
                activity.checkFollowingAndShow(userName);
                return;
            }
            case 5: {
                Void ignored = (Void) obj;
                activity.checkFollowingAndShow(userName);
                return;
            }
            default: {
                // existingRequest is true only when a snapshot was delivered and its document
                // exists.
                boolean existingRequest = false;
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                String string = ChatActivity.activeConversationId;
                if (snapshot != null) {
                    activity.getClass();
                    existingRequest = snapshot.exists() ? true : false;
                }
                // Reads users/{currentUserId}/followers/{userId}; success continues in
                // ChatTaskSuccessListener with the existence flag and the name, failure in
                // ChatFollowFailureListener with the name.
                activity.firestore.collection("users").document(activity.currentUserId).collection("followers")
                        .document(activity.userId).get()
                        .addOnSuccessListener(new ChatTaskSuccessListener(1, activity, userName, existingRequest))
                        .addOnFailureListener(new ChatFollowFailureListener(activity, userName));
                return;
            }
        }
    }
}
