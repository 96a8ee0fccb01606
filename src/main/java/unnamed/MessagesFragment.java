/*
 * Shows the signed-in user's conversation list and lets the user narrow it to chats, incoming
 * message requests or online contacts, with a text search on top. On layouts that include a side
 * pane, it also hosts an inline chat for the selected conversation. Firestore snapshot listeners
 * on users, conversations, the follow lists and individual user documents are held in fields.
 * applyFilters turns allConversations into the adapter's rows and inserts ad placeholders. On the
 * side pane, selectConversation swaps the message listener, adapter and swipe helper, then
 * updateReplyState decides whether the input, a request banner or a read-only notice is shown.
 * Outgoing text and media are added to messageItems at once under a pre-generated id and are
 * written or uploaded afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Implements FeedRefreshListener so BlockManager can call onChanged. The fragment registers itself
 * in onCreateView and unregisters in onDestroyView, so these calls only arrive while a view
 * exists.
 */
public class MessagesFragment extends Fragment implements FeedRefreshListener {
    public TextView pillChats, pillRequests, pillOnline;
    public CircleImageView tabletChatAvatar;
    public View tabletNoChatView;
    public View tabletActiveChatView;
    public View tabletOnlineDot;
    /**
     * Non-null only when the inflated layout contains the side chat pane. applyFilters uses this
     * as its tablet test, and every other tablet view is looked up only in that case, so on other
     * layouts they all stay null and each use is guarded.
     */
    public View tabletChatPane;
    public TextView tabletChatUserName;
    public ImageView tabletChatVerified;
    public TextView tabletChatStatus;
    public ImageView tabletVideoCallButton;
    public ImageView tabletAudioCallButton;
    public ImageView tabletChatMenuButton;
    public RecyclerView tabletChatMessages;
    public View tabletTypingIndicator;

    public EditText tabletChatMessageInput;
    public ImageView tabletSendButton;
    public ImageView tabletAttachButton;
    public View tabletEmojiButton;
    public View tabletReplyPreview;
    public TextView tabletReplyingToName;
    public TextView tabletReplyingToText;
    public View tabletCloseReplyButton;
    public View tabletChatInput;
    public View tabletRequestBanner;

    public TextView tabletRequestNotice;
    public TextView tabletBlockButton;
    public TextView tabletDeleteRequestButton;
    public TextView tabletAcceptRequestButton;

    public View tabletSenderRequestNotice;
    public TextView tabletSenderRequestText;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView conversationsList;
    public ConversationsAdapter conversationAdapter;
    /**
     * Created in onCreateView and handed to the ConversationsAdapter. selectConversation updates
     * selection flags on this list as well as on allConversations.
     */
    public ArrayList conversationItems;
    public FirebaseFirestore firestore;
    public FirebaseAuth auth;
    public ListenerRegistration conversationsListener;
    public ListenerRegistration usersListener;
    public ListenerRegistration followingListener;
    public ListenerRegistration followersListener;

    public CardView mentionSuggestionsCard;
    public RecyclerView mentionSuggestionsList;
    public MultiTypeAdapter mentionAdapterField;
    /**
     * Unfiltered source for applyFilters. Each rebuild copies matching objects from here into a
     * fresh list, so this list is never trimmed or reordered by filtering or search.
     */
    public final ArrayList allConversations = new ArrayList<>();
    public final HashMap userCache = new HashMap<>();
    public final ArrayList conversationDocs = new ArrayList<>();
    public final HashSet followerIds = new HashSet<>();
    public final HashSet followingIds = new HashSet<>();
    public final ArrayList pendingItems = new ArrayList<>();
    public final HashSet selectedIds = new HashSet<>();
    public final HashSet deletedIds = new HashSet<>();
    /**
     * Maps each user id to its Firestore registration, filled by listenToUser. The key check there
     * stops a second listener for the same user, and onDestroyView removes every registration and
     * empties the map.
     */
    public final HashMap userListeners = new HashMap<>();
    /**
     * 0 shows chats, 1 incoming pending requests and 2 online direct contacts. applyFilters
     * produces an empty list for any other value, and setFilterMode keeps the pill styling in
     * step.
     */
    public int filterMode = 0;
    /**
     * Message being replied to. The next text or media send copies its id, text and sender name
     * into the outgoing message and then sets this back to null.
     */
    public Message replyTarget = null;
    /**
     * Read by sendTabletMessage: when true, a direct message is still written, but the input is
     * then hidden and the request-sent notice shown. Each branch of updateReplyState and
     * refreshRequestState that decides without a Firestore read sets it to false.
     */
    public boolean replyBlocked = false;

    /**
     * Conversation open in the side pane. It is set only by selectConversation, cleared in
     * onDestroyView, and compared by id in applyFilters and refreshRequestState.
     */
    public Conversation currentConversation = null;
    public ListenerRegistration messagesListener = null;
    public ListenerRegistration conversationDocListener = null;
    public MessageAdapter messagesAdapter = null;
    /**
     * Shared by the message adapter and the swipe helper. Local sends append to it directly, so
     * each append is followed by an adapter notification.
     */
    public final ArrayList messageItems = new ArrayList<>();
    /**
     * Emptied each time a conversation is selected in the side pane.
     */
    public final ArrayList tempMessages = new ArrayList<>();
    /**
     * Held so the previous ItemTouchHelper can be detached before a new one is attached. Otherwise
     * each selection would leave one more swipe handler on the same RecyclerView.
     */
    private ItemTouchHelper tabletSwipeHelper = null;

    /**
     * Both launchers are registered while the fragment is being constructed, as the activity
     * result API requires. They share the FragmentCallbacks type and differ only in the argument
     * given to MediaPickerContract.
     */
    public final ActivityResultLauncher mediaPickerLauncher = registerForActivityResult(
            new MediaPickerContract(2),
            new FragmentCallbacks(this));
    public final ActivityResultLauncher videoPickerLauncher = registerForActivityResult(
            new MediaPickerContract(1),
            new FragmentCallbacks(this));

    public View multiSelectBar;
    public TextView selectedCountText;
    public View createGroupButton;
    public View deleteSelectedButton;
    public View cancelSelectButton;
    public View searchBar;
    public EditText searchInput;
    public View closeSearchButton;

    @Override
    public final void onChanged() {
        // Skipped once the fragment has no activity. Posting through runOnUiThread keeps the view
        // work on the UI thread whichever thread calls onChanged.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ConversationAnimator(this, 0));
        }
    }

    /**
     * Rebuilds the visible rows in three stages: the filterMode pass, an optional search pass,
     * then ad placeholder insertion. It then replaces the adapter's items wholesale. On layouts
     * with the side pane, it also keeps the open chat consistent with the new result before the
     * list is redrawn.
     */
    public final void applyFilters() {
        FirebaseUser user = this.auth.getCurrentUser();
        String currentUserId = "";
        if (user != null)
            currentUserId = user.getUid();

        ArrayList filtered = new ArrayList();
        Iterator iterator;
        Conversation conv;
        // Chats view. Groups always pass, and a direct conversation passes when it is not a
        // request or its request is accepted. Any other request passes only when it is pending and
        // either sent by this user or addressed to a non-null receiver other than this user.
        // Example: a pending request whose receiver is the current user is dropped here and shows
        // up in mode 1 instead.
        if (this.filterMode == 0) {
            iterator = this.allConversations.iterator();
            while (iterator.hasNext()) {
                conv = (Conversation) iterator.next();
                if (conv.isGroup()) {
                    filtered.add(conv);
                    continue;
                }
                if (conv.isRequest() && !"accepted".equalsIgnoreCase(conv.getRequestStatus())) {
                    if (conv.isRequest() && "pending".equalsIgnoreCase(conv.getRequestStatus())) {
                        if ((currentUserId != null && currentUserId.equals(conv.getRequestSenderId())) ||
                                (currentUserId != null && !currentUserId.equals(conv.getRequestReceiverId()) && conv.getRequestReceiverId() != null)) {
                            filtered.add(conv);
                        }
                    }
                } else {
                    filtered.add(conv);
                }
            }
        } else if (this.filterMode == 1) {
            // Requests view. Only pending direct requests pass, where this user is the receiver or
            // a non-null sender is someone else. Groups and requests in any other status never
            // appear.
            iterator = this.allConversations.iterator();
            while (iterator.hasNext()) {
                conv = (Conversation) iterator.next();
                if (!conv.isGroup() && conv.isRequest() && "pending".equalsIgnoreCase(conv.getRequestStatus())) {
                    if ((currentUserId != null && currentUserId.equals(conv.getRequestReceiverId())) ||
                            (currentUserId != null && !currentUserId.equals(conv.getRequestSenderId()) && conv.getRequestSenderId() != null)) {
                        filtered.add(conv);
                    }
                }
            }
        } else if (this.filterMode == 2) {
            // Online view. Only direct conversations whose loaded User reports online pass; groups
            // and conversations without a User are left out.
            iterator = this.allConversations.iterator();
            while (iterator.hasNext()) {
                conv = (Conversation) iterator.next();
                if (!conv.isGroup() && conv.getUser() != null && conv.getUser().isOnline()) {
                    filtered.add(conv);
                }
            }
        }

        // The query is trimmed and lower-cased, then matched as a substring of the lower-cased
        // title (group title or partner name) or of the last message. Input of only spaces passes
        // the emptiness check but trims to an empty query, and since contains of an empty string
        // is true, every conversation is kept.
        if (this.searchInput != null && !TextUtils.isEmpty(this.searchInput.getText())) {
            String query = this.searchInput.getText().toString().trim().toLowerCase();
            ArrayList searchFiltered = new ArrayList();
            iterator = filtered.iterator();
            while (iterator.hasNext()) {
                conv = (Conversation) iterator.next();
                String title = "";
                if (conv.isGroup()) {
                    title = conv.getGroupTitle() != null ? conv.getGroupTitle().toLowerCase() : "";
                } else {
                    title = conv.getUser() != null && conv.getUser().getName() != null ? conv.getUser().getName().toLowerCase() : "";
                }

                String lastMsg = conv.getLastMessage() != null ? conv.getLastMessage().toLowerCase() : "";
                if (title.contains(query) || lastMsg.contains(query)) {
                    searchFiltered.add(conv);
                }
            }

            filtered = searchFiltered;
        }

        // With nothing open, the first filtered conversation is opened. With a chat open,
        // selection flags are refreshed, and if it is no longer in the list (say after switching
        // pills) the first remaining one is opened. If the list comes back empty while a chat is
        // open, that chat stays open; the placeholder view is shown only when nothing is open and
        // the list is empty.
        boolean isTablet = this.tabletChatPane != null;
        if (isTablet) {
            if (this.currentConversation == null && !filtered.isEmpty()) {
                this.selectConversation((Conversation) filtered.get(0));
            } else if (this.currentConversation != null) {
                boolean foundCurrent = false;
                Iterator tabletIterator = filtered.iterator();

                while (tabletIterator.hasNext()) {
                    Conversation candidate = (Conversation) tabletIterator.next();
                    // Matched by id rather than by object, so a different Conversation instance
                    // for the same document still counts as the open chat.
                    boolean isCurrent = candidate.getId() != null && candidate.getId().equals(this.currentConversation.getId());
                    candidate.setSelected(isCurrent);
                    if (isCurrent) {
                        foundCurrent = true;
                    }
                }

                if (!foundCurrent && !filtered.isEmpty()) {
                    this.selectConversation((Conversation) filtered.get(0));
                }
            } else if (filtered.isEmpty()) {
                if (this.tabletNoChatView != null) {
                    this.tabletNoChatView.setVisibility(View.VISIBLE);
                }

                if (this.tabletActiveChatView != null) {
                    this.tabletActiveChatView.setVisibility(View.GONE);
                }
            }
        }

        ArrayList displayItems = new ArrayList();
        int itemCount = 0;
        // Numbers the placeholders from 1, so each gets a distinct id: ad_conv_1, ad_conv_2 and so
        // on.
        int adCount = 1;
        // Read once per rebuild, so a change to the ad config only shows on the next applyFilters
        // call.
        boolean isAdEnabled = AdManager.getInstance().getConfig().adsEnabled;

        // An ad placeholder follows the 4th conversation and then every 6th one after it.
        for (Iterator displayIterator = filtered.iterator(); displayIterator.hasNext(); ++itemCount) {
            Conversation realConv = (Conversation) displayIterator.next();
            displayItems.add(realConv);
            // itemCount is the zero-based index of the conversation just added. Index 3, the 4th,
            // gets the first ad, and after that (itemCount - 3) % 6 == 0 fires at indexes 9, 15,
            // 21. With 12 conversations the rows are 4 conversations, ad_conv_1, 6 conversations,
            // ad_conv_2, then the last 2, which is 14 rows.
            if (isAdEnabled && itemCount + 1 >= 4) {
                boolean insertAd = false;
                if (itemCount + 1 == 4) {
                    insertAd = true;
                } else if ((itemCount - 3) % 6 == 0) {
                    insertAd = true;
                }

                if (insertAd) {
                    // The placeholder is a blank Conversation carrying only its id. It goes into
                    // the display list but never into allConversations or the filtered list, so
                    // the filter, search and tablet selection passes never meet it.
                    Conversation adItem = new Conversation();
                    adItem.setId("ad_conv_" + adCount);
                    displayItems.add(adItem);
                    ++adCount;
                }
            }
        }

        // The adapter's own list is cleared and refilled in place, then a full refresh is
        // signalled; no per-row difference is computed.
        ArrayList adapterItems = this.conversationAdapter.items;
        adapterItems.clear();
        adapterItems.addAll(displayItems);
        this.conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Re-applies the input, banner and notice state for conv, but only while conv is still the
     * chat open in the side pane, so a late call for an earlier selection changes nothing. The
     * official channel gets a read-only notice. A direct conversation without bypassCheck has its
     * document re-read, and ConversationRequestListener makes the decision. Otherwise the input is
     * shown.
     */
    public final void refreshRequestState(Conversation conv, String targetUid, String targetName, boolean bypassCheck, boolean isGroup) {
        if (this.isAdded() && this.getContext() != null) {
            Conversation currentlyViewing = this.currentConversation;
            // The open conversation's id is dereferenced here without a check, so a conversation
            // reaching this point is expected to have an id.
            if (currentlyViewing != null && currentlyViewing.getId().equals(conv.getId())) {
                if (ThemeUtils.isOfficialChannel(conv.getId(), targetUid, targetName)) {
                    this.replyBlocked = false;
                    if (this.tabletRequestBanner != null) {
                        this.tabletRequestBanner.setVisibility(View.GONE);
                    }

                    if (this.tabletChatInput != null) {
                        this.tabletChatInput.setVisibility(View.GONE);
                    }

                    if (this.tabletSenderRequestNotice != null) {
                        this.tabletSenderRequestNotice.setVisibility(View.VISIBLE);
                        if (this.tabletSenderRequestText != null) {
                            // Replies are off for this channel: the input is hidden and the notice
                            // takes its place, while replyBlocked stays false.
                            this.tabletSenderRequestText.setText("📢 Official Sangfy Channel\nReplies are disabled for this account.");
                        }
                    }

                } else if (!bypassCheck && !isGroup) {
                    FirebaseUser user = this.auth.getCurrentUser();
                    String currentUid = user != null ? user.getUid() : "";
                    // The listener gets mode 1 here and mode 0 in updateReplyState; a failed read
                    // goes to DeleteErrorListener.
                    this.firestore.collection("conversations").document(conv.getId()).get().addOnSuccessListener(new ConversationRequestListener(this, conv, currentUid, targetName, targetUid, 1)).addOnFailureListener(new DeleteErrorListener(this, 0));
                } else {
                    this.replyBlocked = false;
                    if (this.tabletRequestBanner != null) {
                        this.tabletRequestBanner.setVisibility(View.GONE);
                    }

                    if (this.tabletSenderRequestNotice != null) {
                        this.tabletSenderRequestNotice.setVisibility(View.GONE);
                    }

                    if (this.tabletChatInput != null) {
                        this.tabletChatInput.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Decides what the pane offers below the messages for conv: the normal input, a read-only
     * notice for the official channel, or a banner when either side has blocked the other. For an
     * unblocked direct chat with a usable partner id, the decision is left to
     * ConversationRequestListener after reading the current user's following entry for that
     * partner. Nothing happens for a null conv, without a context, while detached, or when no one
     * is signed in.
     */
    public final void updateReplyState(Conversation conv) {
        String myUid;
        String targetUid;
        if (conv != null && this.getContext() != null && this.isAdded()) {
            FirebaseUser user = this.auth.getCurrentUser();
            myUid = "";
            if (user != null) {
                myUid = user.getUid();
            }

            if (!TextUtils.isEmpty(myUid)) {
                if (conv.isGroup()) {
                    this.replyBlocked = false;
                    if (this.tabletRequestBanner != null) {
                        this.tabletRequestBanner.setVisibility(View.GONE);
                    }

                    if (this.tabletSenderRequestNotice != null) {
                        this.tabletSenderRequestNotice.setVisibility(View.GONE);
                    }

                    if (this.tabletChatInput != null) {
                        this.tabletChatInput.setVisibility(View.VISIBLE);
                    }

                } else {
                    targetUid = "";
                    if (conv.getUser() != null) {
                        targetUid = conv.getUser().getId();
                    }

                    String targetName = "User";
                    if (conv.getUser() != null && conv.getUser().getName() != null) {
                        targetName = conv.getUser().getName();
                    }

                    if (ThemeUtils.isOfficialChannel(conv.getId(), targetUid, targetName)) {
                        this.replyBlocked = false;
                        if (this.tabletRequestBanner != null) {
                            this.tabletRequestBanner.setVisibility(View.GONE);
                        }

                        if (this.tabletChatInput != null) {
                            this.tabletChatInput.setVisibility(View.GONE);
                        }

                        if (this.tabletSenderRequestNotice != null) {
                            this.tabletSenderRequestNotice.setVisibility(View.VISIBLE);
                            if (this.tabletSenderRequestText != null) {
                                this.tabletSenderRequestText.setText("📢 Official Sangfy Channel\nReplies are disabled for this account.");
                            }
                        }

                    } else if (!TextUtils.isEmpty(targetUid) && !targetUid.equals(myUid) && !"conv_default".equals(targetUid)) {
                        boolean isBlockedByMe = BlockManager.getInstance().isBlocked(targetUid);
                        boolean isBlockedByThem = BlockManager.getInstance().isBlockedBy(targetUid);
                        // Firestore is queried only when neither side has blocked the other. A
                        // failed read is passed to FollowersFailureListener together with the
                        // conversation and the partner's id and name.
                        if (!isBlockedByMe && !isBlockedByThem) {
                            FirestoreQueries.docRef(this.firestore, "users", myUid, "following", targetUid).get().addOnSuccessListener(new ConversationRequestListener(this, conv, myUid, targetUid, targetName, 0)).addOnFailureListener(new FollowersFailureListener(this, conv, targetUid, targetName));
                        } else {
                            this.replyBlocked = false;
                            if (this.tabletChatInput != null) {
                                this.tabletChatInput.setVisibility(View.GONE);
                            }

                            if (this.tabletSenderRequestNotice != null) {
                                this.tabletSenderRequestNotice.setVisibility(View.GONE);
                            }

                            if (this.tabletRequestBanner != null) {
                                this.tabletRequestBanner.setVisibility(View.VISIBLE);
                                if (this.tabletRequestNotice != null) {
                                    // The wording favours this user's own block: if both flags are
                                    // set, the notice says this user blocked the partner and the
                                    // Unblock button appears.
                                    String notice = isBlockedByMe ? "You have blocked this user." : "You cannot reply to this conversation.";
                                    this.tabletRequestNotice.setText(notice);
                                }
                                if (this.tabletAcceptRequestButton != null) {
                                    if (isBlockedByMe) {
                                        this.tabletAcceptRequestButton.setText("Unblock");
                                        this.tabletAcceptRequestButton.setVisibility(View.VISIBLE);
                                        this.tabletAcceptRequestButton.setOnClickListener(new ActionClickListener3(this, targetUid, targetName, 0));
                                    } else {
                                        this.tabletAcceptRequestButton.setVisibility(View.GONE);
                                    }
                                }

                                if (this.tabletBlockButton != null) {
                                    this.tabletBlockButton.setVisibility(View.GONE);
                                }

                                if (this.tabletDeleteRequestButton != null) {
                                    this.tabletDeleteRequestButton.setVisibility(View.VISIBLE);
                                    this.tabletDeleteRequestButton.setOnClickListener(new ConversationMenuClickListener(this, conv, 2));
                                }
                            }
                        }
                    } else {
                        this.replyBlocked = false;
                        if (this.tabletRequestBanner != null) {
                            this.tabletRequestBanner.setVisibility(View.GONE);
                        }

                        if (this.tabletSenderRequestNotice != null) {
                            this.tabletSenderRequestNotice.setVisibility(View.GONE);
                        }

                        if (this.tabletChatInput != null) {
                            this.tabletChatInput.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    }

    /**
     * Conversations with a team account are refused with a toast instead of a dialog; for a group
     * both the id and the username checked are empty. Deletion itself only runs from the dialog's
     * Delete button through DialogClickHandler, and Cancel just dismisses.
     */
    public final void confirmDeleteConversation(Conversation conv) {
        if (conv != null && getContext() != null) {
            String uid = "";
            if (!conv.isGroup() && conv.getUser() != null) {
                uid = conv.getUser().getId();
            }

            String username = "";
            if (!conv.isGroup() && conv.getUser() != null) {
                username = conv.getUser().getUsername();
            }

            if (ThemeUtils.isTeamAccount(uid, username)) {
                FirestoreQueries.showToast(this, "@appofficial conversation cannot be deleted.", Toast.LENGTH_SHORT);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext()).setTitle("Delete Conversation");
                builder.setMessage("Are you sure you want to delete this conversation?");
                builder.setPositiveButton("Delete", new DialogClickHandler(2, this, conv));
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        }
    }

    /**
     * Attaches at most one snapshot listener per user id and ignores empty ids. listenerKey is
     * only handed to SnapshotListener and plays no part in the duplicate check.
     */
    public final void listenToUser(String userId, String listenerKey) {
        if (!TextUtils.isEmpty(userId) && !this.userListeners.containsKey(userId)) {
            ListenerRegistration reg = this.firestore.collection("users").document(userId).addSnapshotListener(new SnapshotListener(this, listenerKey, 4));
            this.userListeners.put(userId, reg);
        }
    }

    /**
     * Formats a video's length as m:ss from the metadata value, which is parsed as milliseconds.
     * For example, 95,000 ms gives "1:35" and an hour and a quarter "75:00". Any failure,
     * including a missing value, returns "0:15".
     */
    public final String getVideoDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this.requireContext(), uri);
            String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long millis = Long.parseLong(dur);
            long seconds = millis / 1000L % 60L;
            long minutes = millis / 60000L;
            return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
        } catch (Exception ex) {
            return "0:15";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A MIME type starting with video decides at once. Otherwise the file is probed for a video
     * track, so a null or generic MIME type does not hide a real video. Example: a clip reported
     * as application/octet-stream is still detected when HAS_VIDEO reads yes. Any failure to open
     * or read the source gives false.
     */
    public final boolean isVideo(Uri uri, String mime) {
        if (mime != null && mime.startsWith("video")) {
            return true;
        } else {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String hasVideo;
                try {
                    retriever.setDataSource(this.requireContext(), uri);
                    hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                } finally {
                    // Released in an inner finally, so the retriever is freed even when
                    // extractMetadata throws; the outer catch then turns the failure into false.
                    retriever.release();
                }
                return "yes".equalsIgnoreCase(hasVideo);
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Starts ChatActivity for conv with the extras it reads, after starting a background preload
     * when no messages are cached for this id. Groups send their own id as user_id and a title
     * that falls back to Group Chat. Direct chats send the partner's id, name, avatar, gender,
     * pronouns, online flag and request fields.
     */
    public final void openChat(Conversation conv) {
        if (conv != null && this.getActivity() != null) {
            BooleanCallback batchIndex = BooleanCallback.getInstance();
            Context activity = this.getActivity();
            String convId = conv.getId();
            List cached;
            // Preload the chat's messages when nothing is cached for it yet.
            if (!TextUtils.isEmpty(convId)
                    && ((cached = batchIndex.loadMessages(activity, convId)) == null || cached.isEmpty())) {
                // Only the application context goes to the background task, so the task holds no
                // reference to the activity while it runs.
                Context ctx = activity.getApplicationContext();
                android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(new CoverLayoutRunnable(batchIndex, ctx, convId, 7));
            }

            Intent intent = new Intent(this.getActivity(), ChatActivity.class);
            intent.putExtra("conversation_id", conv.getId());
            String groupAvatar;
            if (conv.isGroup()) {
                intent.putExtra("user_id", conv.getId());
                groupAvatar = "Group Chat";
                if (conv.getGroupTitle() != null) {
                    groupAvatar = conv.getGroupTitle();
                }

                intent.putExtra("user_name", groupAvatar);
                groupAvatar = "";
                if (conv.getGroupAvatar() != null) {
                    groupAvatar = conv.getGroupAvatar();
                }

                intent.putExtra("user_avatar", groupAvatar);
                intent.putExtra("is_group", true);
            } else {
                User user = conv.getUser();
                String targetUid = "";
                if (user != null) {
                    targetUid = user.getId();
                }

                String targetGender = "";
                if (user != null) {
                    targetGender = user.getGender();
                }

                // Gender and pronouns missing from the User fall back to GenderCache, which
                // parseUser fills whenever a user document carries them. A null context is passed
                // for these reads.
                if (TextUtils.isEmpty(targetGender) && !TextUtils.isEmpty(targetUid)) {
                    targetGender = GenderCache.getCachedGender((Context) null, targetUid);
                }

                String targetPronouns = "";
                if (user != null) {
                    targetPronouns = user.getPronouns();
                }

                if (TextUtils.isEmpty(targetPronouns) && !TextUtils.isEmpty(targetUid)) {
                    targetPronouns = GenderCache.getCachedPronoun((Context) null, targetUid);
                }

                intent.putExtra("user_id", targetUid);
                groupAvatar = "Chat";
                if (user != null) {
                    groupAvatar = user.getName();
                }

                intent.putExtra("user_name", groupAvatar);
                groupAvatar = "";
                if (user != null) {
                    groupAvatar = user.getAvatarUrl();
                }

                intent.putExtra("user_avatar", groupAvatar);
                // Null values become empty strings before going into the intent.
                if (targetGender == null) {
                    targetGender = "";
                }

                intent.putExtra("gender", targetGender);
                if (targetPronouns == null) {
                    targetPronouns = "";
                }

                intent.putExtra("pronouns", targetPronouns);
                intent.putExtra("user_online", user != null && user.isOnline());
                intent.putExtra("is_group", false);
                // A conversation opened from the Requests pill is flagged as a request even when
                // its own isRequest is false.
                intent.putExtra("is_request", conv.isRequest() || this.filterMode == 1);
                intent.putExtra("request_sender_id", conv.getRequestSenderId());
                intent.putExtra("request_receiver_id", conv.getRequestReceiverId());
                intent.putExtra("request_status", conv.getRequestStatus());
            }

            this.startActivity(intent);
            if (this.getActivity() != null) {
                // Passing 0 for both animations turns off the activity transition.
                this.getActivity().overridePendingTransition(0, 0);
            }

        }
    }

    /**
     * Attaches the list's live queries for the signed-in user: the user's own document, up to 80
     * users, up to 50 conversations whose memberIds contain the user, and the user's following and
     * followers subcollections. Old registrations are removed first, so repeated calls such as the
     * one from onResume never leave duplicates. Each SnapshotListener is built with a different
     * mode number. Nothing happens when signed out.
     */
    public final void startListeners() {
        FirebaseUser currentUser = this.auth.getCurrentUser();
        if (currentUser != null) {
            String currentUid = currentUser.getUid();
            if (this.usersListener != null) {
                this.usersListener.remove();
                this.usersListener = null;
            }

            if (this.followingListener != null) {
                this.followingListener.remove();
                this.followingListener = null;
            }

            if (this.followersListener != null) {
                this.followersListener.remove();
                this.followersListener = null;
            }

            if (this.conversationsListener != null) {
                this.conversationsListener.remove();
                this.conversationsListener = null;
            }

            // The user's own document listener lives in userListeners and is not removed above;
            // the key check in listenToUser keeps it to one registration across repeated calls.
            this.listenToUser(currentUid, currentUid);
            this.usersListener = this.firestore.collection("users").limit(80L).addSnapshotListener(new SnapshotListener(this, currentUid, 0));
            this.conversationsListener = this.firestore.collection("conversations").whereArrayContains("memberIds", currentUid).limit(50L).addSnapshotListener(new SnapshotListener(this, currentUid, 1));
            this.followingListener = PathBuilder.collectionRef(this.firestore, "users", currentUid, "following").addSnapshotListener(new SnapshotListener(this, currentUid, 2));
            this.followersListener = PathBuilder.collectionRef(this.firestore, "users", currentUid, "followers").addSnapshotListener(new SnapshotListener(this, currentUid, 3));
        }
    }

    /**
     * Inflates the layout, binds every view and click handler, builds the conversation adapter,
     * and only then starts the Firestore listeners. The adapter and views therefore exist before
     * any listener callback receives this fragment. ActionClickListener2 and related helpers are
     * given this fragment plus a mode number that selects their action.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        this.firestore = FirebaseFirestore.getInstance();
        this.auth = FirebaseAuth.getInstance();
        this.conversationItems = new ArrayList();
        this.shimmerLayout = view.findViewById(R.id.shimmerMessages);
        if (this.shimmerLayout != null) {
            // The shimmer starts as soon as the view is built; nothing in this class stops it.
            this.shimmerLayout.startShimmer();
        }

        this.multiSelectBar = view.findViewById(R.id.layoutMultiSelectBar);
        this.selectedCountText = view.findViewById(R.id.txtSelectedCount);
        this.createGroupButton = view.findViewById(R.id.btnCreateGroup);
        this.deleteSelectedButton = view.findViewById(R.id.btnDeleteSelected);
        this.cancelSelectButton = view.findViewById(R.id.btnCancelSelect);
        this.searchBar = view.findViewById(R.id.layoutSearchBar);
        this.searchInput = view.findViewById(R.id.etSearchConversations);
        this.closeSearchButton = view.findViewById(R.id.btnCloseSearch);
        this.pillChats = view.findViewById(R.id.pillChats);
        this.pillRequests = view.findViewById(R.id.pillRequests);
        this.pillOnline = view.findViewById(R.id.pillOnline);
        if (this.pillChats != null) {
            this.pillChats.setOnClickListener(new ActionClickListener2(this, 7));
        }

        if (this.pillRequests != null) {
            this.pillRequests.setOnClickListener(new ActionClickListener2(this, 12));
        }

        if (this.pillOnline != null) {
            this.pillOnline.setOnClickListener(new ActionClickListener2(this, 0));
        }

        View btnSearch = view.findViewById(R.id.btnMessagesSearch);
        if (btnSearch != null) {
            btnSearch.setOnClickListener(new ActionClickListener2(this, 1));
        }

        if (this.closeSearchButton != null) {
            this.closeSearchButton.setOnClickListener(new ActionClickListener2(this, 2));
        }

        if (this.searchInput != null) {
            this.searchInput.addTextChangedListener(new TextWatcherAdapter(this, 0));
        }

        View btnNewChat = view.findViewById(R.id.btnNewChat);
        if (btnNewChat != null) {
            btnNewChat.setOnClickListener(new ActionClickListener2(this, 3));
        }

        if (this.cancelSelectButton != null) {
            this.cancelSelectButton.setOnClickListener(new ActionClickListener2(this, 4));
        }

        if (this.deleteSelectedButton != null) {
            this.deleteSelectedButton.setOnClickListener(new ActionClickListener2(this, 5));
        }

        if (this.createGroupButton != null) {
            this.createGroupButton.setOnClickListener(new ActionClickListener2(this, 6));
        }

        this.conversationsList = view.findViewById(R.id.rvConversations);
        RecyclerView listView = this.conversationsList;
        this.getContext();
        listView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.conversationAdapter = new ConversationsAdapter(this.conversationItems, new FragmentCallbacks(this));
        // The adapter gets a FragmentCallbacks both through its constructor and as actionCallback,
        // each a separate instance bound to this fragment.
        this.conversationAdapter.actionCallback = new FragmentCallbacks(this);
        this.conversationsList.setAdapter(this.conversationAdapter);
        // Whether the side pane is in the inflated layout is the single switch for tablet
        // behaviour: every lookup and listener inside this block runs only when it is found.
        this.tabletChatPane = view.findViewById(R.id.layoutTabletChatPane);
        if (this.tabletChatPane != null) {
            this.tabletNoChatView = view.findViewById(R.id.layoutTabletNoChat);
            this.tabletActiveChatView = view.findViewById(R.id.layoutTabletActiveChat);
            this.tabletChatAvatar = view.findViewById(R.id.imgTabletChatAvatar);
            this.tabletOnlineDot = view.findViewById(R.id.viewTabletChatOnlineDot);
            this.tabletChatUserName = view.findViewById(R.id.txtTabletChatUserName);
            this.tabletChatVerified = view.findViewById(R.id.imgTabletChatVerified);
            this.tabletChatStatus = view.findViewById(R.id.txtTabletChatStatus);
            this.tabletVideoCallButton = view.findViewById(R.id.btnTabletVideoCall);
            this.tabletAudioCallButton = view.findViewById(R.id.btnTabletAudioCall);
            this.tabletChatMenuButton = view.findViewById(R.id.btnTabletChatMenu);
            this.tabletChatMessages = view.findViewById(R.id.rvTabletChatMessages);
            this.tabletTypingIndicator = view.findViewById(R.id.layoutTabletTypingIndicator);
            this.tabletChatMessageInput = view.findViewById(R.id.etTabletChatMessage);
            this.tabletSendButton = view.findViewById(R.id.btnTabletChatSend);
            this.tabletAttachButton = view.findViewById(R.id.btnTabletChatAttachment);
            this.tabletEmojiButton = view.findViewById(R.id.btnTabletChatEmoji);
            this.tabletChatInput = view.findViewById(R.id.layoutTabletChatInput);
            this.tabletRequestBanner = view.findViewById(R.id.layoutTabletMessageRequestBanner);
            this.tabletRequestNotice = view.findViewById(R.id.txtTabletMessageRequestNotice);
            this.tabletBlockButton = view.findViewById(R.id.btnTabletBlockRequest);
            this.tabletDeleteRequestButton = view.findViewById(R.id.btnTabletDeleteRequest);
            this.tabletAcceptRequestButton = view.findViewById(R.id.btnTabletAcceptRequest);
            this.tabletSenderRequestNotice = view.findViewById(R.id.layoutTabletSenderRequestNotice);
            this.tabletSenderRequestText = view.findViewById(R.id.txtTabletSenderRequestNotice);
            this.tabletReplyPreview = view.findViewById(R.id.layoutTabletReplyPreview);
            this.tabletReplyingToName = view.findViewById(R.id.txtTabletReplyingToName);
            this.tabletReplyingToText = view.findViewById(R.id.txtTabletReplyingToText);
            this.tabletCloseReplyButton = view.findViewById(R.id.btnCloseTabletReplyPreview);
            if (this.tabletCloseReplyButton != null) {
                this.tabletCloseReplyButton.setOnClickListener(new ActionClickListener2(this, 8));
            }

            this.mentionSuggestionsCard = view.findViewById(R.id.cardTabletMentionSuggestions);
            this.mentionSuggestionsList = view.findViewById(R.id.rvTabletMentionSuggestions);
            if (this.mentionSuggestionsList != null) {
                listView = this.mentionSuggestionsList;
                this.getContext();
                listView.setLayoutManager(new LinearLayoutManager(this.getContext()));
                // The mention list has its own MultiTypeAdapter, whose items
                // showMentionSuggestions replaces in place.
                this.mentionAdapterField = new MultiTypeAdapter(new FragmentCallbacks(this));
                this.mentionSuggestionsList.setAdapter(this.mentionAdapterField);
            }

            if (this.tabletSendButton != null) {
                this.tabletSendButton.setOnClickListener(new ActionClickListener2(this, 9));
            }

            if (this.tabletChatMessageInput != null) {
                this.tabletChatMessageInput.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
                this.tabletChatMessageInput.addTextChangedListener(new TextWatcherAdapter(this, 1));
            }

            if (this.tabletAttachButton != null) {
                this.tabletAttachButton.setOnClickListener(new ActionClickListener2(this, 10));
            }

            if (this.tabletEmojiButton != null) {
                this.tabletEmojiButton.setOnClickListener(new ActionClickListener2(this, 11));
            }
        }

        // Paired with removeListener in onDestroyView, so block notifications follow the view's
        // lifetime rather than the fragment's.
        BlockManager.getInstance().addListener(this);
        this.startListeners();
        FrameLayout adContainer = view.findViewById(R.id.layoutMessagesAdContainer);
        if (adContainer != null && this.getContext() != null) {
            // The banner is loaded only when the layout provides a container and the fragment has
            // a context.
            AdManager.getInstance().loadBannerWithRefresh(adContainer, this.getContext());
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Tears down everything tied to the view: the block listener, the four list listeners,
        // every per-user listener, and the open chat's message and document listeners.
        // userListeners is emptied so listenToUser can attach fresh listeners after the view is
        // recreated. The open conversation is dropped after its id is passed to
        // ChatActivity.clearActiveConversationIf.
        super.onDestroyView();
        BlockManager.getInstance().removeListener(this);
        if (this.conversationsListener != null) {
            this.conversationsListener.remove();
            this.conversationsListener = null;
        }

        if (this.usersListener != null) {
            this.usersListener.remove();
            this.usersListener = null;
        }

        if (this.followingListener != null) {
            this.followingListener.remove();
            this.followingListener = null;
        }

        if (this.followersListener != null) {
            this.followersListener.remove();
            this.followersListener = null;
        }

        Iterator registrations = this.userListeners.values().iterator();

        while (registrations.hasNext()) {
            ListenerRegistration reg = (ListenerRegistration) registrations.next();
            if (reg != null) {
                reg.remove();
            }
        }

        this.userListeners.clear();
        if (this.messagesListener != null) {
            this.messagesListener.remove();
            this.messagesListener = null;
        }

        if (this.conversationDocListener != null) {
            this.conversationDocListener.remove();
            this.conversationDocListener = null;
        }

        if (this.currentConversation != null) {
            ChatActivity.clearActiveConversationIf(this.currentConversation.getId());
            this.currentConversation = null;
        }

    }

    @Override
    public final void onPause() {
        // While paused, the open conversation's id is passed to clearActiveConversationIf;
        // onResume writes it back into ChatActivity.activeConversationId.
        super.onPause();
        if (this.currentConversation != null) {
            ChatActivity.clearActiveConversationIf(this.currentConversation.getId());
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.currentConversation != null) {
            ChatActivity.activeConversationId = this.currentConversation.getId();
        }

        // Restarts the listeners after onDestroyView cleared them or if they were never attached.
        // startListeners replaces all four at once, so it runs when either of these two is
        // missing.
        if (this.auth.getCurrentUser() != null && (this.conversationsListener == null || this.usersListener == null)) {
            this.startListeners();
        }

    }

    /**
     * Opens conv in the side pane. It resets the unread count, marks conv selected in both lists
     * and fills the header. It then replaces the message adapter, swipe helper and both Firestore
     * listeners, and fetches partner or group data. Finally it settles the input area through
     * updateReplyState. Selecting another conversation removes the previous chat's listeners
     * before attaching new ones.
     */
    public final void selectConversation(Conversation conv) {
        if (conv != null && this.getContext() != null) {
            this.currentConversation = conv;
            ChatActivity.activeConversationId = conv.getId();
            FirebaseUser user = this.auth.getCurrentUser();
            if (user != null && conv.getId() != null) {
                // Two fields are zeroed: a single unreadCount and this user's entry in the
                // unreadCounts map, addressed with a dotted field path such as unreadCounts.abc
                // for a user id abc. Firestore's update fails for a missing document. No listener
                // is attached to the result, and the local count is cleared regardless.
                HashMap reset = new HashMap();
                reset.put("unreadCount", 0);
                String currentUid = user.getUid();
                reset.put("unreadCounts." + currentUid, 0);
                this.firestore.collection("conversations").document(conv.getId()).update(reset);
                conv.setUnreadCount(0);
            }

            // Flags are set on the displayed list and on the source list. applyFilters copies
            // objects from allConversations, so the highlight survives the next rebuild.
            Iterator iterator = this.conversationItems.iterator();

            Conversation c;
            while (iterator.hasNext()) {
                c = (Conversation) iterator.next();
                c.setSelected(c.getId() != null && c.getId().equals(conv.getId()));
            }

            iterator = this.allConversations.iterator();

            while (iterator.hasNext()) {
                c = (Conversation) iterator.next();
                c.setSelected(c.getId() != null && c.getId().equals(conv.getId()));
            }

            if (this.conversationAdapter != null) {
                this.conversationAdapter.notifyDataSetChanged();
            }

            if (this.tabletNoChatView != null) {
                this.tabletNoChatView.setVisibility(View.GONE);
            }

            if (this.tabletActiveChatView != null) {
                this.tabletActiveChatView.setVisibility(View.VISIBLE);
            }

            // Header values fall back to Chat for the name. The online dot and verified badge are
            // never shown for groups.
            boolean isGroup = conv.isGroup();
            String chatName = "Chat";
            if (isGroup) {
                chatName = conv.getGroupTitle();
            } else if (conv.getUser() != null) {
                chatName = conv.getUser().getName();
            }

            String chatAvatar = "";
            if (isGroup) {
                chatAvatar = conv.getGroupAvatar();
            } else if (conv.getUser() != null) {
                chatAvatar = conv.getUser().getAvatarUrl();
            }

            boolean isOnline = !isGroup && conv.getUser() != null && conv.getUser().isOnline();
            boolean isVerified = !isGroup && conv.getUser() != null && conv.getUser().isVerified();
            if (this.tabletChatUserName != null) {
                this.tabletChatUserName.setText(chatName != null ? chatName : "Chat");
            }

            if (this.tabletChatVerified != null) {
                this.tabletChatVerified.setVisibility(isVerified ? View.VISIBLE : View.GONE);
            }

            if (this.tabletOnlineDot != null) {
                this.tabletOnlineDot.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            }

            if (this.tabletChatStatus != null) {
                int statusColor = isOnline ? R.color.online_green : R.color.text_secondary;
                String statusText = isGroup ? "👥 Group Chat" : (isOnline ? "Online" : "Offline");
                this.tabletChatStatus.setText(statusText);
                this.tabletChatStatus.setTextColor(ContextCompat.getColor(this.requireContext(), statusColor));
            }

            if (this.tabletChatAvatar != null) {
                int placeholderRes = isGroup ? R.drawable.app_logo_round : R.drawable.avatar_male;
                RequestManager requestManager = Glide.with(this);
                // Glide loads the URL when there is one and otherwise the placeholder resource
                // itself, so an empty avatar still replaces any image left from the previous chat.
                Object avatarSource = !TextUtils.isEmpty(chatAvatar) ? chatAvatar : Integer.valueOf(placeholderRes);
                requestManager.as(Drawable.class).load(avatarSource).placeholder(placeholderRes).error(placeholderRes).into(this.tabletChatAvatar);
            }

            ConversationMenuClickListener openListener = new ConversationMenuClickListener(this, conv, 0);
            if (this.tabletChatAvatar != null) {
                this.tabletChatAvatar.setOnClickListener(openListener);
            }

            if (this.tabletChatUserName != null) {
                this.tabletChatUserName.setOnClickListener(openListener);
            }

            String otherUid = "";
            if (!isGroup && conv.getUser() != null) {
                otherUid = conv.getUser().getId();
            }

            if (this.tabletVideoCallButton != null) {
                // Both call buttons capture this selection's values; a group passes an empty
                // partner id.
                this.tabletVideoCallButton.setOnClickListener(new CallClickListener(this, isGroup, otherUid, chatName, chatAvatar, 0));
            }

            if (this.tabletAudioCallButton != null) {
                this.tabletAudioCallButton.setOnClickListener(new CallClickListener(this, isGroup, otherUid, chatName, chatAvatar, 1));
            }

            if (this.tabletChatMenuButton != null) {
                this.tabletChatMenuButton.setOnClickListener(new ConversationMenuClickListener(this, conv, 1));
            }

            // A new adapter is built on each selection because the avatar and group flag are fixed
            // when MessageAdapter is constructed; the shared list is emptied first.
            this.messageItems.clear();
            this.messagesAdapter = new MessageAdapter(this.messageItems, chatAvatar, isGroup);
            this.messagesAdapter.handler = new MessageActionController(this, conv, isGroup, otherUid, chatName, chatAvatar);
            if (this.tabletChatMessages != null) {
                this.getContext();
                LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
                // stackFromEnd anchors a short message list to the bottom of the view, where the
                // newest rows sit.
                manager.setStackFromEnd(true);
                this.tabletChatMessages.setLayoutManager(manager);
                this.tabletChatMessages.setAdapter(this.messagesAdapter);
                DragTouchHelper swipe = new DragTouchHelper(this.requireContext(), this.messageItems, new FragmentCallbacks(this));
                // The previous helper is detached first; attaching another ItemTouchHelper without
                // this would leave both handling swipes on this list.
                if (this.tabletSwipeHelper != null) {
                    this.tabletSwipeHelper.attachToRecyclerView(null);
                }
                this.tabletSwipeHelper = new ItemTouchHelper(swipe);
                this.tabletSwipeHelper.attachToRecyclerView(this.tabletChatMessages);
            }

            if (this.messagesListener != null) {
                this.messagesListener.remove();
                this.messagesListener = null;
            }

            // Limited to 80 message documents. The old registration is removed just above, so
            // switching chats never leaves the previous conversation feeding messageItems.
            this.messagesListener = this.firestore.collection("conversations").document(conv.getId()).collection("messages").limit(80L).addSnapshotListener(new MessagesSnapshotListener(this, isGroup, conv));
            if (this.conversationDocListener != null) {
                this.conversationDocListener.remove();
                this.conversationDocListener = null;
            }

            // A second listener on the conversation document itself uses the other
            // MessagesSnapshotListener constructor and is replaced on each selection in the same
            // way.
            this.conversationDocListener = this.firestore.collection("conversations").document(conv.getId()).addSnapshotListener(new MessagesSnapshotListener(this, conv));
            this.tempMessages.clear();
            String pId;
            if (!conv.isGroup()) {
                pId = conv.getPartnerId();
                // The partner profile is fetched only when the partner id is non-empty and not one
                // of the literals conv_default or me. Groups instead re-read the conversation
                // document.
                if (!TextUtils.isEmpty(pId) && !"conv_default".equals(pId) && !"me".equals(pId)) {
                    CommonUtils.fetchDocument(this.firestore, "users", pId, 1).addOnSuccessListener(new PartnerFetchListener(this, 0));
                }
            } else {
                this.firestore.collection("conversations").document(conv.getId()).get().addOnSuccessListener(new PartnerFetchListener(this, 1));
            }

            this.updateReplyState(conv);
        }
    }

    /**
     * Builds a User from a user document while accepting several spellings for each field. The
     * mapped object is used when conversion succeeds, then each property is overwritten by the
     * first non-empty candidate field, if any. A null or missing document gives null. A conversion
     * error falls back to a blank User filled only from the lookups below.
     */
    public final User parseUser(DocumentSnapshot doc) {
        if (doc != null && doc.exists()) {
            User u = null;

            try {
                u = doc.toObject(User.class);
            } catch (Exception ignored) {
            }

            if (u == null) {
                u = new User();
            }

            // The document id becomes the uid when mapping left it empty, so the cache keys below
            // always have an id.
            if (TextUtils.isEmpty(u.getUid())) {
                u.setUid(doc.getId());
            }

            // Example: with displayName empty, name absent and fullName set, fullName becomes the
            // display name. If all three are empty, the mapped value is left as it was.
            String name = doc.getString("displayName");
            if (TextUtils.isEmpty(name)) {
                name = doc.getString("name");
            }

            if (TextUtils.isEmpty(name)) {
                name = doc.getString("fullName");
            }

            if (!TextUtils.isEmpty(name)) {
                u.setDisplayName(name);
            }

            String uname = doc.getString("username");
            if (TextUtils.isEmpty(uname)) {
                uname = doc.getString("user_name");
            }

            if (TextUtils.isEmpty(uname)) {
                uname = doc.getString("userName");
            }

            if (TextUtils.isEmpty(uname)) {
                uname = doc.getString("handle");
            }

            if (!TextUtils.isEmpty(uname)) {
                u.setUsername(uname);
            }

            // Candidates are tried in this order: photoUrl, avatarUrl, profilePicUrl,
            // profileImageUrl, avatar, image. The first non-empty one wins.
            String photo = doc.getString("photoUrl");
            if (TextUtils.isEmpty(photo)) {
                photo = doc.getString("avatarUrl");
            }

            if (TextUtils.isEmpty(photo)) {
                photo = doc.getString("profilePicUrl");
            }

            if (TextUtils.isEmpty(photo)) {
                photo = doc.getString("profileImageUrl");
            }

            if (TextUtils.isEmpty(photo)) {
                photo = doc.getString("avatar");
            }

            if (TextUtils.isEmpty(photo)) {
                photo = doc.getString("image");
            }

            if (!TextUtils.isEmpty(photo)) {
                u.setPhotoUrl(photo);
            }

            // Flags prefer the is-prefixed field, then the short one. When both are absent the
            // mapped value stays, so a missing key never forces false.
            Boolean verified = doc.getBoolean("isVerified");
            if (verified == null) {
                verified = doc.getBoolean("verified");
            }

            if (verified != null) {
                u.setVerified(verified);
            }

            Boolean online = doc.getBoolean("isOnline");
            if (online == null) {
                online = doc.getBoolean("online");
            }

            if (online != null) {
                u.setIsOnline(online);
            }

            Boolean visible = doc.getBoolean("onlineStatusVisible");
            if (visible != null) {
                u.setOnlineStatusVisible(visible);
            }

            Timestamp lastActive = doc.getTimestamp("lastActiveAt");
            if (lastActive != null) {
                u.setLastActiveAt(lastActive);
            }

            String gender = doc.getString("gender");
            if (TextUtils.isEmpty(gender)) {
                gender = doc.getString("Gender");
            }

            if (TextUtils.isEmpty(gender)) {
                gender = doc.getString("user_gender");
            }

            // A gender found on the document is written to GenderCache, otherwise an earlier
            // cached value fills in. This is the same cache openChat reads when a User has none.
            if (!TextUtils.isEmpty(gender)) {
                u.setGender(gender);
                GenderCache.cacheGender(this.getContext(), u.getUid(), gender);
            } else {
                String cached = GenderCache.getCachedGender(this.getContext(), u.getUid());
                if (!TextUtils.isEmpty(cached)) {
                    u.setGender(cached);
                }
            }

            String pronouns = doc.getString("pronouns");
            if (TextUtils.isEmpty(pronouns)) {
                pronouns = doc.getString("Pronouns");
            }

            if (!TextUtils.isEmpty(pronouns)) {
                u.setPronouns(pronouns);
                GenderCache.cachePronoun(this.getContext(), u.getUid(), pronouns);
            } else {
                String cached = GenderCache.getCachedPronoun(this.getContext(), u.getUid());
                if (!TextUtils.isEmpty(cached)) {
                    u.setPronouns(cached);
                }
            }

            return u;
        } else {
            return null;
        }
    }

    /**
     * Stores the mode, styles the matching pill as active and the others as inactive, then
     * rebuilds the list. Without a context only the styling is skipped. A mode other than 0, 1 or
     * 2 leaves every pill inactive and, through applyFilters, an empty list.
     */
    public final void setFilterMode(int mode) {
        this.filterMode = mode;
        if (this.getContext() != null) {
            int active = R.drawable.bg_pill_active;
            int inactive = R.drawable.bg_pill_inactive;
            int activeText = R.color.white;
            int inactiveText = R.color.text_secondary;
            if (this.pillChats != null) {
                this.pillChats.setBackgroundResource(mode == 0 ? active : inactive);
                this.pillChats.setTextColor(ContextCompat.getColor(this.getContext(), mode == 0 ? activeText : inactiveText));
            }

            if (this.pillRequests != null) {
                this.pillRequests.setBackgroundResource(mode == 1 ? active : inactive);
                this.pillRequests.setTextColor(ContextCompat.getColor(this.getContext(), mode == 1 ? activeText : inactiveText));
            }

            if (this.pillOnline != null) {
                this.pillOnline.setBackgroundResource(mode == 2 ? active : inactive);
                this.pillOnline.setTextColor(ContextCompat.getColor(this.getContext(), mode == 2 ? activeText : inactiveText));
            }
        }

        this.applyFilters();
    }

    /**
     * Sends the side pane's text optimistically: the message is appended to messageItems and shown
     * before the Firestore write, under an id reserved up front so the local row and the stored
     * document share it. Empty or whitespace-only text, no open conversation, or no signed-in user
     * sends nothing. The official channel is refused with a toast before the input is cleared, so
     * the typed text stays.
     */
    public final void sendTabletMessage() {
        if (this.currentConversation != null && this.tabletChatMessageInput != null) {
            String text = CommonUtils.trimmedText(this.tabletChatMessageInput);
            if (!TextUtils.isEmpty(text)) {
                FirebaseUser user = this.auth.getCurrentUser();
                if (user != null) {
                    FirebaseUser authUser = user;
                    String currentUid = authUser.getUid();
                    String convId = this.currentConversation.getId();
                    String targetUid = "";
                    if (!this.currentConversation.isGroup() && this.currentConversation.getUser() != null) {
                        targetUid = this.currentConversation.getUser().getId();
                    }

                    String targetName = "";
                    if (!this.currentConversation.isGroup() && this.currentConversation.getUser() != null) {
                        targetName = this.currentConversation.getUser().getName();
                    }

                    if (!this.currentConversation.isGroup() && ThemeUtils.isOfficialChannel(convId, targetUid, targetName)) {
                        FirestoreQueries.showToast(this, "Replies are disabled for @appofficial announcements.", Toast.LENGTH_SHORT);
                        return;
                    }
                    this.tabletChatMessageInput.setText("");
                    // Calling document() with no path only generates an id on the client; nothing
                    // is stored until set is called below.
                    String messageId = this.firestore.collection("conversations").document(convId).collection("messages").document().getId();
                    // One client time feeds the local time label and createdAtMillis, while
                    // createdAt is filled in by the server.
                    long nowMs = System.currentTimeMillis();
                    String sName = authUser.getDisplayName();
                    // Falls back to You when the account has no display name.
                    String senderName = (sName != null && !sName.isEmpty()) ? authUser.getDisplayName() : "You";
                    String senderAvatar = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "";
                    HashMap msgData = ConfigUtils.mapOf("messageId", messageId, "senderId", currentUid);
                    msgData.put("senderName", senderName);
                    msgData.put("senderAvatar", senderAvatar);
                    msgData.put("text", text);
                    msgData.put("type", "text");
                    msgData.put("messageType", "text");
                    msgData.put("createdAt", FieldValue.serverTimestamp());
                    msgData.put("createdAtMillis", nowMs);
                    msgData.put("isRead", false);
                    msgData.put("isEdited", false);
                    msgData.put("isDeleted", false);
                    // readBy starts with only the sender.
                    msgData.put("readBy", Collections.singletonList(currentUid));
                    if (this.replyTarget != null) {
                        msgData.put("replyToMessageId", this.replyTarget.getId());
                        msgData.put("replyToText", this.replyTarget.getText());
                        msgData.put("replyToSenderName", this.replyTarget.getSenderName());
                    }

                    String timeStr = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(nowMs));
                    Message localMsg = new Message(messageId, currentUid, text, null, "text", null, timeStr, true, false, false, false);
                    localMsg.setCreatedAtMillis(nowMs);
                    localMsg.setSenderName(senderName);
                    localMsg.setSenderAvatar(senderAvatar);
                    if (this.replyTarget != null) {
                        localMsg.setReplyToMessageId(this.replyTarget.getId());
                        localMsg.setReplyToText(this.replyTarget.getText());
                        localMsg.setReplyToSenderName(this.replyTarget.getSenderName());
                        // The reply target is used up by this send and its preview hidden; the
                        // following message is a reply only if one is chosen again.
                        this.replyTarget = null;
                        if (this.tabletReplyPreview != null) {
                            this.tabletReplyPreview.setVisibility(View.GONE);
                        }
                    }

                    this.messageItems.add(localMsg);
                    if (this.messagesAdapter != null) {
                        this.messagesAdapter.notifyItemInserted(this.messageItems.size() - 1);
                        if (this.tabletChatMessages != null) {
                            this.tabletChatMessages.scrollToPosition(this.messageItems.size() - 1);
                        }
                    }

                    FirestoreQueries.docRef(this.firestore, "conversations", convId, "messages", messageId).set(msgData);
                    HashMap convUpdates = new HashMap();
                    convUpdates.put("lastMessage", text);
                    convUpdates.put("lastMessageIsEncrypted", false);
                    convUpdates.put("lastMessageSenderId", currentUid);
                    convUpdates.put("lastMessageSenderName", senderName);
                    convUpdates.put("lastMessageTimeMillis", nowMs);
                    convUpdates.put("lastMessageAt", FieldValue.serverTimestamp());
                    convUpdates.put("updatedAt", FieldValue.serverTimestamp());
                    // Name used in the request-sent notice and passed on with the summary update;
                    // it falls back to User.
                    String resolvedName = "User";
                    if (!this.currentConversation.isGroup() && this.currentConversation.getUser() != null && this.currentConversation.getUser().getName() != null) {
                        resolvedName = this.currentConversation.getUser().getName();
                    }

                    // Groups merge the summary fields straight into the conversation. Direct chats
                    // go through the following read below. A direct chat without a partner id gets
                    // only the message document, with no summary update and no notification.
                    if (this.currentConversation.isGroup()) {
                        this.firestore.collection("conversations").document(convId).set(convUpdates, SetOptions.merge());
                    } else if (!TextUtils.isEmpty(targetUid)) {
                        // When replies are blocked, or the request is not yet accepted, the input
                        // is hidden after this send and a notice says one message request went
                        // out. The message itself has already been written.
                        if (this.replyBlocked || (this.currentConversation.isRequest() && !"accepted".equalsIgnoreCase(this.currentConversation.getRequestStatus()))) {
                            if (this.tabletChatInput != null) {
                                this.tabletChatInput.setVisibility(View.GONE);
                            }

                            if (this.tabletSenderRequestNotice != null) {
                                this.tabletSenderRequestNotice.setVisibility(View.VISIBLE);
                                if (this.tabletSenderRequestText != null) {
                                    CommonUtils.setJoinedText("📩 Message request sent (1/1)\nYou can send more messages once ", resolvedName, " accepts or replies.", this.tabletSenderRequestText);
                                }
                            }
                        }

                        // First reads whether the sender follows the partner. StoryShareTask
                        // receives the summary map, both ids, the resolved name and the
                        // conversation id, and ConversationUpdateFailureListener gets the same map
                        // if the read fails.
                        FirestoreQueries.docRef(this.firestore, "users", currentUid, "following", targetUid).get()
                                .addOnSuccessListener(new StoryShareTask(this, currentUid, targetUid, convUpdates, resolvedName, convId, 5))
                                .addOnFailureListener(new ConversationUpdateFailureListener(this, convId, convUpdates, 0));
                        // Issued for every direct message with a partner id, without waiting for
                        // the following read.
                        NotificationHelper2.notifyConversationMessage(this.getContext(), convId, currentUid, targetUid, senderName, senderAvatar, text, false, null, null, null, null, false);
                    }

                }
            }
        }
    }

    /**
     * Makes msg the reply target and fills the preview, so msg must not be null. Own messages are
     * labelled You and others by sender name or User. The body shows the text, else Video or Photo
     * for media, else Message. Focus and the soft keyboard then move to the input.
     */
    public final void showReplyPreview(Message msg) {
        this.replyTarget = msg;
        if (this.tabletReplyPreview != null) {
            this.tabletReplyPreview.setVisibility(View.VISIBLE);
        }

        if (this.tabletReplyingToName != null) {
            String sender = msg.isSentByMe() ? "You" : (msg.getSenderName() != null ? msg.getSenderName() : "User");
            this.tabletReplyingToName.setText("Replying to " + sender);
        }

        if (this.tabletReplyingToText != null) {
            if (msg.getText() != null && !msg.getText().isEmpty()) {
                this.tabletReplyingToText.setText(msg.getText());
            } else if (msg.getMediaUrl() != null && !msg.getMediaUrl().isEmpty()) {
                String mediaType = "video".equalsIgnoreCase(msg.getType()) ? "🎥 Video" : "📷 Photo";
                this.tabletReplyingToText.setText(mediaType);
            } else {
                this.tabletReplyingToText.setText("Message");
            }
        }

        if (this.tabletChatMessageInput != null) {
            this.tabletChatMessageInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                // decline.
                imm.showSoftInput(this.tabletChatMessageInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }

    }

    /**
     * Hands query to a DispatchRunnable on the UI thread; the call is dropped when the fragment
     * has no activity.
     */
    public final void postUiUpdate(String query) {
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new DispatchRunnable(16, this, query));
        }
    }

    /**
     * A null or empty list only hides the card. The adapter keeps its old items until the next
     * non-empty call replaces them.
     */
    public final void showMentionSuggestions(ArrayList items) {
        if (items != null && !items.isEmpty()) {
            if (this.mentionSuggestionsCard != null) {
                this.mentionSuggestionsCard.setVisibility(View.VISIBLE);
            }

            if (this.mentionAdapterField != null) {
                ArrayList targetList = (ArrayList) this.mentionAdapterField.items;
                targetList.clear();
                targetList.addAll(items);
                this.mentionAdapterField.notifyDataSetChanged();
            }

        } else {
            if (this.mentionSuggestionsCard != null) {
                this.mentionSuggestionsCard.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows a media message at once as an uploading placeholder built from the local uri, then
     * hands the file to MediaDataManager. MessageUploadCallback receives the placeholder along
     * with the ids, caption, reply fields and view mode. The reply fields are copied into locals
     * before replyTarget is cleared, so the callback uses the reply that was active at send time.
     */
    public final void sendTabletMedia(Uri uri, boolean isVideo, String videoDuration, String caption, String viewMode) {
        if (this.currentConversation != null && this.getContext() != null) {
            FirebaseUser user = this.auth.getCurrentUser();
            if (user != null) {
                String currentUid = user.getUid();
                String convId = this.currentConversation.getId();
                int uploadType = isVideo ? 8 : 7;
                String replyId = this.replyTarget != null ? this.replyTarget.getId() : null;
                String replySenderName = this.replyTarget != null ? this.replyTarget.getSenderName() : null;
                String replyText = this.replyTarget != null ? this.replyTarget.getText() : null;
                this.replyTarget = null;
                if (this.tabletReplyPreview != null) {
                    this.tabletReplyPreview.setVisibility(View.GONE);
                }

                // The message id is reserved now, so the placeholder row and the later stored
                // message share it.
                String messageId = this.firestore.collection("conversations").document(convId).collection("messages").document().getId();
                String timeStr = (new SimpleDateFormat("h:mm a", Locale.getDefault())).format(new Date());
                Message tempMsg = new Message();
                tempMsg.setId(messageId);
                tempMsg.setSenderId(currentUid);
                tempMsg.setSentByMe(true);
                // mediaUrl and localMediaUri both hold the local uri here, and the row is marked
                // uploading with progress 0.
                tempMsg.setMediaUrl(uri.toString());
                tempMsg.setLocalMediaUri(uri.toString());
                tempMsg.setType(isVideo ? "video" : "image");
                tempMsg.setVideoDuration(videoDuration);
                tempMsg.setText(caption != null ? caption.trim() : "");
                tempMsg.setTime(timeStr);
                // A null viewMode is stored as permanent.
                tempMsg.setViewMode(viewMode != null ? viewMode : "permanent");
                tempMsg.setUploading(true);
                tempMsg.setUploadProgress(0);
                tempMsg.setCreatedAtMillis(System.currentTimeMillis());
                if (!TextUtils.isEmpty(replyId)) {
                    tempMsg.setReplyToMessageId(replyId);
                    tempMsg.setReplyToSenderName(replySenderName);
                    tempMsg.setReplyToText(replyText);
                }

                this.messageItems.add(tempMsg);
                if (this.messagesAdapter != null) {
                    int pos = this.messageItems.size() - 1;
                    this.messagesAdapter.notifyItemInserted(pos);
                    if (this.tabletChatMessages != null) {
                        // Unlike the text send, this scrolls smoothly to the new row.
                        this.tabletChatMessages.smoothScrollToPosition(pos);
                    }
                }

                MediaDataManager.getInstance().processUriAsync(this.requireContext(), uri, uploadType, currentUid, new MessageUploadCallback(this, tempMsg, currentUid, caption, isVideo, videoDuration, viewMode, replyId, replyText, replySenderName, convId, messageId));
            }
        }
    }

}
