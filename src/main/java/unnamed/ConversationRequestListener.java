/*
 * Decides what the messages screen shows after a conversation document read succeeds, with the
 * mode choosing the behaviour. Mode 0 takes only whether the document existed and passes it to a
 * second read of the current user's followers entry for the other user. That read gets a success
 * listener and a failure listener built with the same arguments. Any other mode reads the request
 * fields from the document, then sets the fragment's replyBlocked flag and shows or hides the
 * tablet request banner, sender notice and chat input. Both paths first drop the result if the
 * fragment is detached or another conversation is now open, so a late callback cannot change
 * another chat's views.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

/**
 * Keeps the values captured at creation, because the callback runs only when the read completes
 * and must then check them against the fragment's current state.
 */
public final class ConversationRequestListener implements OnSuccessListener {
    public final MessagesFragment fragment;
    public final String otherUserId;
    public final String otherUser;
    public final Conversation conversation;
    public final String currentUserId;
    /**
     * 0 selects the follower lookup; any other value selects the request-state decision.
     */
    public final int mode;

    public ConversationRequestListener(MessagesFragment fragment, Conversation conversation, String currentUserId, String otherUser, String otherUserId, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.conversation = conversation;
        this.currentUserId = currentUserId;
        this.otherUser = otherUser;
        this.otherUserId = otherUserId;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Only the message scan in the last branch fills these two tallies; everywhere else they
        // keep their starting values.
        boolean hasOtherSender = false;
        int myValidMessageCount = 0;
        // The cast accepts a null result, and the code below treats null the same as a missing
        // document.
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        switch (this.mode) {
            case 0: {
                MessagesFragment messagesFragment = this.fragment;
                if (messagesFragment.isAdded()) {
                    Conversation conversation = this.conversation;
                    // The user may have switched conversations while the read was in flight;
                    // matching ids ensures the follow-up read belongs to the chat still on screen.
                    if (messagesFragment.currentConversation != null && messagesFragment.currentConversation.getId().equals(conversation.getId())) {
                        // Only this flag goes on to the next listeners; the snapshot itself is not
                        // passed along.
                        boolean exists = documentSnapshot != null && documentSnapshot.exists();
                        String userId = this.currentUserId;
                        // Both listeners get the same conversation, users and existence flag, so
                        // the flow has the same data however the followers read ends.
                        messagesFragment.firestore.collection("users").document(userId).collection("followers").document(this.otherUser).get().addOnSuccessListener(new MultiSuccessListener(messagesFragment, conversation, this.otherUser, this.otherUserId, exists)).addOnFailureListener(new FollowersFailureListener(messagesFragment, conversation, this.otherUser, this.otherUserId, exists));
                    }
                }
                break;
            }
            default: {
                MessagesFragment messagesFragment = this.fragment;
                // A context is also required because the branches below change views; if any check
                // fails, no flag or view changes.
                if (messagesFragment.isAdded() && messagesFragment.getContext() != null && messagesFragment.currentConversation != null && messagesFragment.currentConversation.getId().equals(this.conversation.getId())) {
                    boolean snapshotExists = documentSnapshot != null && documentSnapshot.exists();
                    // Each field is null when the document is missing, so every comparison below
                    // that uses one fails and the decision falls to the local conversation or the
                    // message list.
                    Boolean isRequest = snapshotExists ? documentSnapshot.getBoolean("isRequest") : null;
                    String requestReceiverId = snapshotExists ? documentSnapshot.getString("requestReceiverId") : null;
                    String requestSenderId = snapshotExists ? documentSnapshot.getString("requestSenderId") : null;
                    String requestStatus = snapshotExists ? documentSnapshot.getString("requestStatus") : null;
                    Conversation conversation = this.conversation;
                    String userId = this.currentUserId;
                    String otherUser = this.otherUser;
                    // A missing isRequest field gives null, which Boolean.FALSE.equals rejects;
                    // only an explicit false, or a status of accepted in any letter case, unblocks
                    // here.
                    if ("accepted".equalsIgnoreCase(requestStatus) || Boolean.FALSE.equals(isRequest)) {
                        messagesFragment.replyBlocked = false;
                        if (messagesFragment.tabletRequestBanner != null) {
                            messagesFragment.tabletRequestBanner.setVisibility(0x8);
                        }
                        if (messagesFragment.tabletSenderRequestNotice != null) {
                            messagesFragment.tabletSenderRequestNotice.setVisibility(0x8);
                        }
                        if (messagesFragment.tabletChatInput != null) {
                            messagesFragment.tabletChatInput.setVisibility(0x0);
                        }
                    } else {
                        // Incoming request: let the user accept, block or delete it.
                        if (userId.equals(requestReceiverId) && "pending".equalsIgnoreCase(requestStatus) || conversation.isRequest() && userId.equals(conversation.getRequestReceiverId()) || messagesFragment.filterMode == 1 && (requestSenderId == null || !userId.equals(requestSenderId))) {
                            messagesFragment.replyBlocked = true;
                            if (messagesFragment.tabletRequestBanner != null) {
                                messagesFragment.tabletRequestBanner.setVisibility(0x0);
                            }
                            if (messagesFragment.tabletSenderRequestNotice != null) {
                                messagesFragment.tabletSenderRequestNotice.setVisibility(0x8);
                            }
                            if (messagesFragment.tabletChatInput != null) {
                                messagesFragment.tabletChatInput.setVisibility(0x8);
                            }
                            if (messagesFragment.tabletRequestNotice != null) {
                                FirestoreQueries.setJoinedText("\ud83d\udce9 Message Request: ", otherUser, " wants to send you a message. Accept to reply.", messagesFragment.tabletRequestNotice);
                            }
                            // Each pass through this branch attaches new click listeners, which
                            // replace any earlier ones on the same buttons.
                            if (messagesFragment.tabletAcceptRequestButton != null) {
                                messagesFragment.tabletAcceptRequestButton.setText("\u2713 Accept");
                                messagesFragment.tabletAcceptRequestButton.setVisibility(0x0);
                                messagesFragment.tabletAcceptRequestButton.setOnClickListener(new ConversationMenuClickListener(messagesFragment, conversation, 3));
                            }
                            if (messagesFragment.tabletBlockButton != null) {
                                messagesFragment.tabletBlockButton.setVisibility(0x0);
                                messagesFragment.tabletBlockButton.setOnClickListener(new ActionClickListener3(messagesFragment, this.otherUserId, otherUser, 1));
                            }
                            if (messagesFragment.tabletDeleteRequestButton != null) {
                                messagesFragment.tabletDeleteRequestButton.setVisibility(0x0);
                                messagesFragment.tabletDeleteRequestButton.setOnClickListener(new ConversationMenuClickListener(messagesFragment, conversation, 4));
                            }
                        } else {
                            // No request rule matched, so the outcome depends on who wrote the
                            // loaded messages; a null list counts as no messages.
                            if (messagesFragment.messageItems != null) {
                                for (Message message : (ArrayList<Message>) messagesFragment.messageItems) {
                                    if (message != null) {
                                        // A message with a null or empty sender id counts for
                                        // neither side. Any sender id other than this user's marks
                                        // a message from the other side.
                                        if (userId.equals(message.getSenderId())) {
                                            myValidMessageCount++;
                                        } else if (!TextUtils.isEmpty(message.getSenderId())) {
                                            hasOtherSender = true;
                                        }
                                    }
                                }
                            }
                            // This test runs before the own-message count, so one reply unblocks
                            // the chat even while this user is still the pending sender. For
                            // example, two own messages and one from the other user end here.
                            if (hasOtherSender) {
                                messagesFragment.replyBlocked = false;
                                if (messagesFragment.tabletRequestBanner != null) {
                                    messagesFragment.tabletRequestBanner.setVisibility(0x8);
                                }
                                if (messagesFragment.tabletSenderRequestNotice != null) {
                                    messagesFragment.tabletSenderRequestNotice.setVisibility(0x8);
                                }
                                if (messagesFragment.tabletChatInput != null) {
                                    messagesFragment.tabletChatInput.setVisibility(0x0);
                                }
                            } else if (myValidMessageCount >= 1 || (snapshotExists && userId.equals(requestSenderId) && "pending".equalsIgnoreCase(requestStatus))) {
                                // The single request message was already sent; wait for a reply.
                                messagesFragment.replyBlocked = true;
                                // Reached with at least one own message and none from others, or
                                // with no messages but a pending request this user sent. For
                                // example, a single own message shows the sent (1/1) notice.
                                if (messagesFragment.tabletChatInput != null) {
                                    messagesFragment.tabletChatInput.setVisibility(0x8);
                                }
                                if (messagesFragment.tabletRequestBanner != null) {
                                    messagesFragment.tabletRequestBanner.setVisibility(0x8);
                                }
                                if (messagesFragment.tabletSenderRequestNotice != null) {
                                    messagesFragment.tabletSenderRequestNotice.setVisibility(0x0);
                                    // The notice is shown even when its text view is missing; only
                                    // its text is then left unset.
                                    if (messagesFragment.tabletSenderRequestText != null) {
                                        FirestoreQueries.setJoinedText("\ud83d\udce9 Message request sent (1/1)\nYou can send more messages once ", otherUser, " accepts or replies.", messagesFragment.tabletSenderRequestText);
                                    }
                                }
                            } else {
                                // No messages from either side and no pending request from this
                                // user: the input stays visible while replyBlocked is still set.
                                messagesFragment.replyBlocked = true;
                                if (messagesFragment.tabletChatInput != null) {
                                    messagesFragment.tabletChatInput.setVisibility(0x0);
                                }
                                if (messagesFragment.tabletRequestBanner != null) {
                                    messagesFragment.tabletRequestBanner.setVisibility(0x8);
                                }
                                if (messagesFragment.tabletSenderRequestNotice != null) {
                                    messagesFragment.tabletSenderRequestNotice.setVisibility(0x8);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
