/*
 * Runs one chat screen, direct or group, backed by a Firestore conversation document and its
 * messages subcollection. onCreate works out the conversation id from the intent, or from the two
 * user ids, and fills the list from a local cache. It then attaches live listeners for the newest
 * messages, the conversation document, the peer's user document and the block record, and those
 * listeners and many helper objects call back into the public fields and methods here. Outgoing
 * text goes through sendMessage, which may encrypt it before writing, while media and voice notes
 * first show an uploading row and finish in an upload callback. buildMessage turns each message
 * document into a Message and also enforces timed, 24-hour and view-once removal, and the static
 * activeConversationId with the unread helpers lets other code skip counting for the chat that is
 * open.
 */
package com.belrotro.sangfy;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.call.CallActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ItemClickListener;
import unnamed.ActionDispatcher;
import unnamed.ActivityHolder;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import unnamed.BadgeUpdater;
import unnamed.BlockManager;
import unnamed.BooleanCallback;
import unnamed.ChatActionListener;
import unnamed.ChatActionListener2;
import unnamed.SaveErrorListener;
import unnamed.ChatActivityCallbacks;
import unnamed.ChatActivityResultListener;
import unnamed.ChatCallClickListener;
import unnamed.ChatDeleteListener;
import unnamed.ChatFocusListener;
import unnamed.ChatFollowFailureListener;
import unnamed.ChatListener;
import unnamed.ChatMenuClickListener;
import unnamed.ChatViewTask;
import unnamed.ChatUpdateListener;
import unnamed.ChatUserCallback;
import androidx.core.content.ContextCompat;
import unnamed.DeleteMessageRunnable;
import unnamed.DialogDismissListener2;
import unnamed.DragTouchHelper;
import unnamed.SecureMessenger;
import unnamed.EdgeToEdgeHelper;
import unnamed.FailureDispatcher;
import unnamed.FeedRefreshListener;
import unnamed.FeedScrollListener;
import unnamed.FirestoreQueries;
import unnamed.GenderCache;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.MediaDataManager;
import unnamed.MediaPickerContract;
import unnamed.MediaUtils;
import unnamed.MultiTypeAdapter;
import unnamed.MentionTextWatcher;
import unnamed.MessageAdapter;
import unnamed.ConversationSetup;
import unnamed.MessageUploadCallback;
import unnamed.NotificationPoster;
import unnamed.OfficialAccounts;
import unnamed.NotificationHelper2;
import unnamed.ScheduledDeletionTask;
import unnamed.SessionActivity;
import unnamed.SuccessDispatcher2;
import unnamed.TaggedFailureListener;
import unnamed.TaskRunnable2;
import unnamed.ChatUiRunnable;
import unnamed.UserRepository;
import androidx.core.view.ViewCompat;
import unnamed.VoiceMessagePlayer;
import unnamed.VoiceRecorder;
import com.google.firebase.firestore.SetOptions;

public class ChatActivity extends SessionActivity implements FeedRefreshListener {

    /**
     * Id of the chat currently on screen, shared by every instance. onCreate and onResume set it,
     * and onPause and onDestroy release it through clearActiveConversationIf, so
     * isActiveConversation and unreadCountIfInactive see it only while a chat screen is in front.
     */
    public static String activeConversationId;

    public static final String TAG = "ChatActivity";

    public View typingIndicator;
    public CircleImageView typingAvatar;
    public View typingDot1, typingDot2, typingDot3;
    public TextView typingText;
    public AnimatorSet typingAnimator;
    /**
     * Runnables posted here run on the main looper, so they may touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ChatViewTask refreshRunnable = new ChatViewTask(this, 5);

    public String
            conversationId,
            userId,
            currentUserId,
            userName,
            userAvatarUrl;

    public FirebaseAuth auth;
    public FirebaseFirestore firestore;

    /**
     * One background thread: the ChatViewTask jobs submitted in onCreate with codes 11, 4, 12 and
     * 3 run one at a time in submission order. onDestroy shuts the executor down, after which any
     * further submission is rejected.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    public RecyclerView messagesList;
    public MessageAdapter messageAdapter;

    /**
     * blockedByMe is combined with BlockManager.isBlockedBy and leads to the "cannot reply" state
     * in updateChatInputState; blockingMe is combined with BlockManager.isBlocked and leads to the
     * unblock prompt. Both block every media and voice send.
     */
    public boolean blockedByMe = false;
    public boolean blockingMe = false;

    public TextView statusText;
    public View onlineDot;

    // Voice Recording Controls
    public ImageView recordVoiceButton;
    public View voiceRecordingBar;
    public View recordingDot;
    public TextView voiceRecordTimer;
    public View cancelVoiceButton;
    public View sendVoiceButton;

    // Mentions
    public CardView mentionSuggestionsCard;
    public RecyclerView mentionSuggestionsList;
    public MultiTypeAdapter mentionAdapter;
    public ArrayList mentionCandidates = new ArrayList<>();
    /** Member ids of a group chat, from the conversation document. */
    public ArrayList participants = new ArrayList<>();
    /** False once the live listener has delivered an empty conversation. */
    public boolean hasMessages;

    public VoiceRecorder voiceRecorder;

    /**
     * True for chats with an official account: the input bar stays hidden, the call buttons are
     * hidden, and sendMessage and handlePickedMedia refuse to send. onCreate sets it twice, once
     * from the intent name and again once userName is known.
     */
    public boolean isOfficialAccount =
            false;

    /**
     * Backing list of the message adapter, kept oldest first: new rows are appended and the list
     * scrolls to size minus one. It stays null if the RecyclerView is absent from the layout, so
     * every writer checks it first.
     */
    public ArrayList<Message> messages;

    public View removedFromGroupBanner;
    public TextView removedTitle;
    public TextView removedSubtitle;

    public View activeCallBanner;
    public ImageView activeCallIcon;
    public TextView activeCallTitle;
    public TextView activeCallSubtitle;
    public TextView activeCallJoinButton;

    public View requestBanner;
    public View chatInputLayout;

    public TextView requestNoticeText;

    public TextView acceptRequestButton;
    public View deleteRequestButton;
    public View blockRequestButton;

    public View senderRequestNotice;
    public TextView senderRequestText;

    public View replyPreview;
    public TextView replyingToName;
    public TextView replyingToText;
    public ImageView closeReplyButton;
    public View replyMediaCard;
    public ImageView replyThumbnail;
    public ImageView replyVideoBadge;

    /**
     * fromRequest and the three request fields come from the intent extras is_request,
     * request_sender_id, request_receiver_id and request_status in onCreate.
     */
    public boolean fromRequest =
            false;
    public String requestSenderId = null;
    public String requestReceiverId = null;
    public String requestStatus = null;

    /**
     * Set while the current user is the receiver of a pending message request; cleared when the
     * request is accepted, or when the chat turns out to be a group or a chat with no real peer
     * id.
     */
    public boolean pendingRequestFlag =
            false;
    /**
     * Registration made by listenToConversation; each call replaces it, and onDestroy removes it.
     */
    public ListenerRegistration pendingRequest;
    public ListenerRegistration messagesListener;

    public ListenerRegistration
            userListener;
    public ListenerRegistration conversationDocListener;

    public ListenerRegistration blockedByListener;

    public ShimmerFrameLayout shimmerLoader;
    public ProgressBar olderMessagesLoader;

    /**
     * Reply target chosen through showReplyPreview. sendMessage reads these fields, the media and
     * voice senders copy them, and clearReplyPreview nulls all five.
     */
    public String replyToId =
            null;
    public String replyToSender =
            null;
    public String replyToText =
            null;
    public String replyToMedia =
            null;
    public String replyToType =
            null;
    public String pendingUploadUri =
            null;
    public String pendingUploadType =
            null;
    /**
     * Fallback avatar drawable for the peer. onCreate switches it to the female variant from
     * gender hints, and updateChatInputState shows it when the peer becomes unavailable.
     */
    public int placeholderAvatarRes =
            R.drawable.avatar_male;

    public TextView userNameView;
    public ImageView userAvatarView;
    public ImageView verifiedBadge;

    public boolean isGroup = false;
    public int pendingCount = 0;
    public int pendingIndex = 0;

    /**
     * True only between onResume and onPause; buildMessage reads it to defer removal of received
     * view-once texts until the screen is left.
     */
    public boolean
            isForeground = false;
    public boolean shouldAutoScroll = true;
    /**
     * Creation time of the oldest message held, in epoch milliseconds. Long.MAX_VALUE means
     * nothing has been loaded yet; a non-empty cache sets it in onCreate.
     */
    public long oldestLoadedMillis = Long.MAX_VALUE;
    public boolean hasMoreOlder = true;
    public boolean loadingOlder = false;

    public boolean
            peerOnline = false;
    public boolean peerTyping = false;
    public boolean
            selfTyping = false;

    /**
     * Per-chat switch combined with the global preference in refreshReadReceiptVisibility; groups
     * ignore it.
     */
    public boolean
            directReadReceiptsEnabled = true;
    public boolean scrollToBottomOnSend = true;

    public boolean initialLoadDone = false;

    /**
     * Name and avatar stamped on outgoing messages and on typing details. They start as "You" and
     * empty and are replaced from the cached profile in onCreate; sendMessage treats "You" as no
     * name.
     */
    public String myDisplayName =
            "You";
    public String myAvatarUrl = "";

    public SoundPool soundPool;

    /**
     * Key material for direct chats. myKeyPair is loaded lazily in sendMessage, and peerPublicKey
     * must be known before direct text is sent encrypted or before text received from the peer can
     * be decrypted.
     */
    public KeyPair myKeyPair;
    public PublicKey peerPublicKey;

    /**
     * Ids of received view-once texts seen while the chat is open; onPause deletes them. A
     * copy-on-write set lets message parsing add ids while onPause copies and clears the set.
     */
    public final CopyOnWriteArraySet<String> viewOnceIds =
            new CopyOnWriteArraySet<>();

    /**
     * Dismissed in onDestroy if still showing, so the window is not leaked with the activity.
     */
    public AlertDialog activeDialog = null;

    public final ArrayList pendingItems = new ArrayList<>();

    /**
     * Launchers are registered in field initializers because the activity result API requires
     * registration before the activity reaches STARTED. The image and video pickers share the
     * result callback code 4; the general media picker uses code 3.
     */
    public final ActivityResultLauncher mediaPickerLauncher =
            registerForActivityResult(new MediaPickerContract(5), new ChatActivityCallbacks(this, 3));

    public final ActivityResultLauncher videoPickerLauncher =
            registerForActivityResult(new MediaPickerContract(2), new ChatActivityCallbacks(this, 4));

    public final ActivityResultLauncher imagePickerLauncher =
            registerForActivityResult(new MediaPickerContract(1), new ChatActivityCallbacks(this, 4));

    /**
     * Pending timed deletions keyed by message id and guarded by synchronizing on the map itself.
     * Each id holds at most one runnable, and each entry is cancelled in deleteMessage or in
     * onDestroy.
     */
    public final HashMap<String, Runnable>
            scheduledDeletions = new HashMap<>();
    public final Handler deletionHandler =
            new Handler(Looper.getMainLooper());

    /**
     * For a single item, shows a full-screen preview dialog with a caption field and a choice of
     * permanent, view-once or 24-hour mode, and sends only when the send button is tapped. For
     * several items, sends each one at once, skipping null entries. Null or empty input and
     * official chats do nothing.
     */
    public static void handlePickedMedia(ChatActivity activity, List<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return;
        }

        if (activity.isOfficialAccount) {
            return;
        }

        if (uris.size() == 1) {
            Uri uri = uris.get(0);
            if (uri == null) return;

            // A URI counts as video if its MIME type starts with "video" or if its metadata
            // reports a video track.
            boolean isVideo =
                    activity.isVideoUri(uri, activity.getContentResolver().getType(uri));

            String videoDuration =
                    isVideo ? activity.getVideoDurationLabel(uri) : null;

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity, R.style.Theme_Sangfy);
            View view =
                    activity.getLayoutInflater().inflate(R.layout.dialog_chat_media_preview, null);
            builder.setView(view);

            ImageView imgPreview =
                    view.findViewById(R.id.imgMediaPreview);

            VideoView videoPreview =
                    view.findViewById(R.id.videoMediaPreview);

            View videoBadge =
                    view.findViewById(R.id.layoutMediaPreviewVideoBadge);

            TextView txtDuration =
                    view.findViewById(R.id.txtMediaPreviewDuration);

            EditText etCaption =
                    view.findViewById(R.id.etMediaPreviewCaption);

            TextView btnSend =
                    view.findViewById(R.id.btnSendMediaPreview);

            ImageView btnCancel =
                    view.findViewById(R.id.btnCancelMediaPreview);

            TextView btnModeKeep =
                    view.findViewById(R.id.btnModeKeep);

            TextView btnModeViewOnce =
                    view.findViewById(R.id.btnModeViewOnce);

            TextView btnMode24h =
                    view.findViewById(R.id.btnMode24h);
            // A one-element array lets the click lambda change the chosen mode, since lambdas may
            // capture only effectively final locals. "permanent" is the default when no button is
            // tapped.
            final String[] selectedViewMode =
                    new String[]{"permanent"};

            // Resets all three mode buttons and then highlights the clicked one, so exactly one
            // looks selected; the mode is matched by view identity, not by id.
            View.OnClickListener modeClick =
                    v -> {
                        btnModeKeep.setBackgroundResource(android.R.color.transparent);
                        btnModeKeep.setTextColor(activity.getColor(R.color.text_secondary));

                        btnModeViewOnce.setBackgroundResource(android.R.color.transparent);
                        btnModeViewOnce.setTextColor(activity.getColor(R.color.text_secondary));

                        btnMode24h.setBackgroundResource(android.R.color.transparent);
                        btnMode24h.setTextColor(activity.getColor(R.color.text_secondary));

                        v.setBackgroundResource(R.drawable.gradient_purple_pink);
                        ((TextView) v).setTextColor(activity.getColor(R.color.bg_input));

                        if (v == btnModeKeep) {
                            selectedViewMode[0] = "permanent";
                        } else if (v == btnModeViewOnce) {
                            selectedViewMode[0] = "view_once";
                        } else if (v == btnMode24h) {
                            selectedViewMode[0] = "24h";
                        }
                    };

            if (btnModeKeep != null) btnModeKeep.setOnClickListener(modeClick);
            if (btnModeViewOnce != null) btnModeViewOnce.setOnClickListener(modeClick);
            if (btnMode24h != null) btnMode24h.setOnClickListener(modeClick);

            if (isVideo) {
                if (imgPreview != null) imgPreview.setVisibility(View.GONE);
                if (videoPreview != null) {
                    videoPreview.setVisibility(View.VISIBLE);
                    videoPreview.setVideoURI(uri);

                    MediaController mediaController =
                            new MediaController(activity);
                    mediaController.setAnchorView(videoPreview);
                    videoPreview.setMediaController(mediaController);

                    videoPreview.setOnPreparedListener(mp -> {
                        // Seeking to 1 ms once the video is prepared draws its first frame instead
                        // of an empty black view.
                        videoPreview.seekTo(1);
                    });
                }
                if (videoBadge != null)
                    videoBadge.setVisibility(View.VISIBLE);
                // Shows the measured length, or "0:15" when there is none; getVideoDurationLabel
                // also returns "0:15" when the metadata can't be read.
                if (txtDuration != null)
                    txtDuration.setText(
                            videoDuration != null ? videoDuration : "0:15");
            } else {
                if (videoPreview != null) {
                    videoPreview.setVisibility(View.GONE);
                }
                if (imgPreview != null) {
                    imgPreview.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(uri)
                            .into(imgPreview);
                }
                if (videoBadge != null)
                    videoBadge.setVisibility(View.GONE);
            }

            AlertDialog dialog =
                    builder.create();
            // Stops the video whenever the dialog closes, whether by cancel, send or back, so
            // playback doesn't outlive the preview.
            dialog.setOnDismissListener(di -> {
                if (videoPreview != null) {
                    videoPreview.stopPlayback();
                    videoPreview.clearAnimation();
                }
            });

            if (btnCancel != null)
                btnCancel.setOnClickListener(v -> dialog.dismiss());

            if (btnSend != null)
                btnSend.setOnClickListener(v -> {
                    // The caption is trimmed, and it is empty when the layout has no caption
                    // field.
                    String captionText =
                            etCaption != null
                                    ? etCaption.getText().toString().trim()
                                    : "";

                    activity.sendMediaMessage(
                            uri,
                            isVideo,
                            videoDuration,
                            captionText,
                            selectedViewMode[0]
                    );

                    dialog.dismiss();
                });

            // Size and dim are applied after show(), once the dialog window exists: full screen,
            // transparent background, and the content behind dimmed to 0.92.
            dialog.show();

            if (dialog.getWindow() != null) {
                Window window =
                        dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.92f);
            }

            return;
        }

        // Multi-select skips the preview: each item goes out with no caption and in permanent
        // mode.
        for (Uri uri : uris) {
            if (uri == null) continue;

            boolean isVideo =
                    activity.isVideoUri(uri, activity.getContentResolver().getType(uri));

            activity.sendMediaMessage(uri, isVideo, isVideo ? activity.getVideoDurationLabel(uri) : null, "", "permanent");
        }
    }

    /**
     * Releases the static active id when it names the same conversation, ignoring a leading
     * "conv_" on either side: "conv_abc" and "abc" both reduce to "abc" and match. A null argument
     * always clears it. A different conversation leaves it alone, so a screen closing late does
     * not wipe the id that a newer chat screen has already claimed.
     */
    public static void clearActiveConversationIf(String convId) {
        if (convId == null) {
            activeConversationId = null;
            return;
        }
        if (convId.equals(activeConversationId)) {
            activeConversationId = null;
            return;
        }
        if (activeConversationId == null) return;
        String a = convId.startsWith("conv_") ? convId.substring(5) : convId;
        String b = activeConversationId.startsWith("conv_")
                ? activeConversationId.substring(5) : activeConversationId;
        if (a.equals(b)) activeConversationId = null;
    }

    /**
     * Unread count for myUid, never negative. It reads the nested map entry unreadCounts[myUid]
     * first, tries the dotted field path if that gave zero, and then raises the result to the
     * top-level unreadCount unless the last message came from myUid. Example: unreadCounts {me: 2}
     * with unreadCount 5 and lastMessageSenderId "other" gives max(2, 5) = 5; with
     * lastMessageSenderId "me" it stays 2.
     */
    public static int unreadCountFor(
            DocumentSnapshot doc,
            String myUid
    ) {
        if (doc == null || myUid == null) return 0;

        int unread = 0;
        Object nested =
                doc.get("unreadCounts");

        if (nested instanceof Map) {
            Object value =
                    ((Map<?, ?>) nested).get(myUid);

            if (value instanceof Number) {
                unread =
                        Math.max(0, ((Number) value).intValue());
            }
        }
        if (unread == 0) {
            Object dotValue =
                    doc.get("unreadCounts." + myUid);

            if (dotValue instanceof Number) {
                unread =
                        Math.max(0, ((Number) dotValue).intValue());
            }
        }
        Long topLevelUnread =
                doc.getLong("unreadCount");
        if (topLevelUnread != null && topLevelUnread > 0) {
            // The last sender is looked up under three field names in turn; if none exists, the
            // top-level count is counted as unread.
            String lastSender =
                    doc.getString("lastMessageSenderId");

            if (lastSender == null) {
                lastSender =
                        doc.getString("lastSenderId");
            }
            if (lastSender == null) {
                lastSender =
                        doc.getString("senderId");
            }
            if (lastSender == null || !myUid.equals(lastSender)) {
                unread =
                        Math.max(unread, Math.max(0, topLevelUnread.intValue()));
            }
        }
        return unread;
    }

    /**
     * Returns 0 for the chat currently on screen, so an open chat never shows as unread.
     */
    public static int unreadCountIfInactive(
            DocumentSnapshot doc,
            String myUid
    ) {
        if (doc == null || myUid == null) return 0;
        if (isActiveConversation(doc.getId())) return 0;
        return unreadCountFor(doc, myUid);
    }

    /**
     * Uses the same "conv_"-insensitive comparison as clearActiveConversationIf; false when either
     * id is null.
     */
    public static boolean isActiveConversation(String convId) {
        if (convId == null || activeConversationId == null) return false;
        if (convId.equals(activeConversationId)) return true;
        String a = convId.startsWith("conv_") ? convId.substring(5) : convId;
        String b = activeConversationId.startsWith("conv_")
                ? activeConversationId.substring(5) : activeConversationId;
        return a.equals(b);
    }

    /**
     * Maps a message document to a Message, filling gaps from alternative field names. It also
     * changes the database: expired timed, 24-hour or viewed view-once messages are deleted
     * through deleteMessage and returned flagged as deleted, and unexpired ones get a scheduled
     * deletion. Returns null for a null or missing document.
     */
    public final Message buildMessage(DocumentSnapshot doc) {
        if (doc == null || !doc.exists()) return null;

        String id = doc.getId();

        String senderId =
                doc.getString("senderId");

        String text = doc.getString("text");

        // Encrypted messages may carry only ciphertext; it then becomes the text that is decrypted
        // further down.
        if (text == null) {
            text =
                    doc.getString("ciphertext");
        }

        String mediaUrl =
                doc.getString("mediaUrl");

        String type =
                doc.getString("type");

        String messageType =
                doc.getString("messageType");

        // Story message kinds stored in messageType override type; otherwise messageType is used
        // only when type is absent.
        if (!TextUtils.isEmpty(messageType) && ("story_reply".equalsIgnoreCase(messageType) || "story_share".equalsIgnoreCase(messageType) || "story_reaction".equalsIgnoreCase(messageType))) {
            type = messageType;
        } else if (type == null) {
            type = messageType;
        }
        String videoDuration = doc.getString("videoDuration");

        Boolean isEdited =
                doc.getBoolean("isEdited");

        Boolean isDeleted =
                doc.getBoolean("isDeleted");

        Boolean isRead =
                doc.getBoolean("isRead");

        Long createdAtMillis =
                doc.getLong("createdAtMillis");

        Boolean isEncrypted =
                doc.getBoolean("isEncrypted");

        String replyToIdVal =
                doc.getString("replyToMessageId");

        String replyToSenderVal =
                doc.getString("replyToSenderName");

        String replyToTextVal =
                doc.getString("replyToText");

        String replyToMediaVal =
                doc.getString("replyToMediaUrl");

        String replyToMediaTypeVal =
                doc.getString("replyToMediaType");

        String viewMode =
                doc.getString("viewMode");

        Boolean isViewed =
                doc.getBoolean("isViewed");

        boolean isViewedBool = isViewed != null && isViewed;

        Long autoDeleteAt =
                doc.getLong("autoDeleteAt");

        String callType = doc.getString("callType");
        String callStatus = doc.getString("callStatus");
        String callDuration = doc.getString("callDuration");

        String sharedPostId = doc.getString("sharedPostId");

        String sharedPostAuthorName = doc.getString("sharedPostAuthorName");

        String sharedPostAuthorAvatar = doc.getString("sharedPostAuthorAvatar");

        String sharedPostMediaUrl = doc.getString("sharedPostMediaUrl");

        String sharedPostCaption = doc.getString("sharedPostCaption");

        String sharedPostType = doc.getString("sharedPostType");

        String sharedUserId = doc.getString("sharedUserId");

        String sharedUserName = doc.getString("sharedUserName");

        String sharedUserHandle = doc.getString("sharedUserHandle");

        String sharedUserAvatar = doc.getString("sharedUserAvatar");

        String sharedUserBio = doc.getString("sharedUserBio");

        @SuppressWarnings("unchecked") List<String> sharedUserPostThumbnails = (List<String>) doc.get("sharedUserPostThumbnails");

        Boolean sharedUserIsPrivate =
                doc.getBoolean("sharedUserIsPrivate");

        String sharedUserPostsCount = doc.getString("sharedUserPostsCount");

        doc.getString("sharedUserFollowersCount");

        String senderName =
                doc.getString("senderName");

        if (senderName == null) {
            senderName =
                    doc.getString("userName");
        }

        String senderAvatar =
                doc.getString("senderAvatar");

        if (senderAvatar == null) {
            senderAvatar =
                    doc.getString("senderPhoto");
        }
        if (senderAvatar == null) {
            senderAvatar =
                    doc.getString("userAvatar");
        }

        // Ownership comes from comparing with currentUserId, so that field must be set before any
        // document is parsed.
        final boolean isSentByMe =
                senderId != null && senderId.equals(currentUserId);

        boolean finalIsEdited =
                isEdited != null && isEdited;

        boolean finalIsDeleted =
                isDeleted != null && isDeleted;
        boolean finalIsRead = isRead != null && isRead;

        long now =
                System.currentTimeMillis();

        // autoDeleteAt is an epoch-millisecond deadline: once it has passed the message is deleted
        // now, and before that the remaining time is scheduled. Example: a deadline 10,000 ms away
        // schedules a deletion in 10,000 ms. scheduleDeletion ignores repeats for the same id, so
        // parsing the same document on every snapshot adds no duplicates.
        if (!finalIsDeleted && autoDeleteAt != null && autoDeleteAt > 0) {
            if (now >= autoDeleteAt) {
                deleteMessage(id, mediaUrl);
                finalIsDeleted = true;
            } else {
                scheduleDeletion(autoDeleteAt - now, id, mediaUrl, type);
            }
        }
        // 24-hour mode counts from createdAtMillis plus 86,400,000 ms. Example: a message created
        // at 1,000,000 ms ends at 87,400,000 ms. Messages without createdAtMillis skip this check.
        if (!finalIsDeleted && "24h".equalsIgnoreCase(viewMode) && createdAtMillis != null) {
            long end =
                    createdAtMillis + 24 * 60 * 60 * 1000L;

            if (now >= end) {
                deleteMessage(id, mediaUrl);
                finalIsDeleted = true;
            } else {
                scheduleDeletion(end - now, id, mediaUrl, type);
            }
        }

        // A received view-once text is queued for removal when the screen is left if the chat is
        // open, and deleted at once if not. Other received view-once items go once isViewed is
        // set. The sender's own copy is never removed here.
        if (!finalIsDeleted && "view_once".equalsIgnoreCase(viewMode)) {
            if ("text".equalsIgnoreCase(type) && !isSentByMe) {
                // While the chat is open, view-once texts are removed when the screen is left
                if (isForeground) {
                    viewOnceIds.add(id);
                } else {
                    deleteMessage(id, mediaUrl);
                    finalIsDeleted = true;
                }

            } else if (isViewedBool && !isSentByMe) {
                deleteMessage(id, mediaUrl);
                finalIsDeleted = true;
            }
        }

        String displayText =
                text;

        // Only messages that are still live are decrypted. The wrapped key for the reader's side
        // is tried first, then either copy, and the peer public key is passed only for received
        // messages.
        if (!finalIsDeleted && isEncrypted != null && isEncrypted) {
            String encryptedKey =
                    isSentByMe
                            ? doc.getString("encryptedKeyForSender")
                            : doc.getString("encryptedKeyForRecipient");

            if (encryptedKey == null || encryptedKey.isEmpty()) {
                encryptedKey =
                        doc.getString("encryptedKeyForRecipient");
            }
            if (encryptedKey == null || encryptedKey.isEmpty()) {
                encryptedKey =
                        doc.getString("encryptedKeyForSender");
            }

            String nonce =
                    doc.getString("iv");

            displayText =
                    SecureMessenger.getInstance().decryptMessage(this, currentUserId, conversationId, displayText, encryptedKey, nonce, isSentByMe ? null : peerPublicKey);
        }

        // Without createdAtMillis the label reads "Just now", and the current time becomes the
        // sort time further down.
        String timeLabel =
                (createdAtMillis != null) ? new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(createdAtMillis)) : "Just now";
        Message msg =
                new Message(id, senderId, displayText != null ? displayText : "", mediaUrl, type, videoDuration, timeLabel, isSentByMe, finalIsRead, finalIsEdited, finalIsDeleted, replyToIdVal, replyToSenderVal, replyToTextVal, viewMode != null ? viewMode : "permanent", isViewedBool);
        msg.setReplyToMediaUrl(replyToMediaVal);
        msg.setReplyToMediaType(replyToMediaTypeVal);
        msg.setCallType(callType);
        msg.setCallStatus(callStatus);
        msg.setCallDuration(callDuration);

        msg.setSharedPostId(sharedPostId);
        msg.setSharedPostAuthorName(sharedPostAuthorName);
        msg.setSharedPostAuthorAvatar(sharedPostAuthorAvatar);
        msg.setSharedPostMediaUrl(sharedPostMediaUrl);
        msg.setSharedPostCaption(sharedPostCaption);
        msg.setSharedPostType(sharedPostType);

        msg.setSharedUserId(sharedUserId);
        msg.setSharedUserName(sharedUserName);
        msg.setSharedUserHandle(sharedUserHandle);
        msg.setSharedUserAvatar(sharedUserAvatar);
        msg.setSharedUserBio(sharedUserBio);
        if (sharedUserPostThumbnails != null)
            msg.setSharedUserPostThumbnails(sharedUserPostThumbnails);
        if (sharedUserIsPrivate != null)
            msg.setSharedUserIsPrivate(sharedUserIsPrivate);
        msg.setSharedUserPostsCount(sharedUserPostsCount);

        String sharedStoryId =
                doc.getString("sharedStoryId");

        // Story items without sharedStoryId use the reply target id as the story id. The author
        // name can be recovered from a reply label ending in "'s Story", so "X's Story" yields
        // "X".
        boolean isStoryItem =
                "story_reply".equalsIgnoreCase(type) || "story_share".equalsIgnoreCase(type) || "story_reaction".equalsIgnoreCase(type) || "shared_story".equalsIgnoreCase(type);
        if (TextUtils.isEmpty(sharedStoryId) && isStoryItem) {
            sharedStoryId = replyToIdVal;
        }

        String sharedStoryMediaUrl =
                doc.getString("sharedStoryMediaUrl");

        String sharedStoryType =
                doc.getString("sharedStoryType");

        String sharedStoryAuthorId =
                doc.getString("sharedStoryAuthorId");

        String sharedStoryAuthorName =
                doc.getString("sharedStoryAuthorName");
        if (TextUtils.isEmpty(sharedStoryAuthorName) && replyToSenderVal != null && replyToSenderVal.contains("'s Story")) {
            sharedStoryAuthorName = replyToSenderVal.replace("'s Story", "").trim();
        }

        String sharedStoryAuthorAvatar =
                doc.getString("sharedStoryAuthorAvatar");
        // Story fields are set only for story kinds or when a story media URL exists, so other
        // messages leave them unset.
        if (isStoryItem || !TextUtils.isEmpty(sharedStoryMediaUrl)) {
            msg.setSharedStoryId(sharedStoryId);
            msg.setSharedStoryMediaUrl(sharedStoryMediaUrl);
            msg.setSharedStoryType(sharedStoryType);
            msg.setSharedStoryAuthorId(sharedStoryAuthorId);
            msg.setSharedStoryAuthorName(sharedStoryAuthorName);
            msg.setSharedStoryAuthorAvatar(sharedStoryAuthorAvatar);
        }

        msg.setSenderName(senderName);
        msg.setSenderAvatar(senderAvatar);

        @SuppressWarnings("unchecked") List<String> readBy =
                (List<String>) doc.get("readBy");

        if (readBy != null) {
            msg.setReadBy(readBy);
        }

        msg.setCreatedAtMillis(createdAtMillis != null ? createdAtMillis : System.currentTimeMillis());

        return msg;
    }

    /**
     * Restores the normal input bar, except in official chats where it stays hidden.
     */
    public final void hideVoiceRecordingBar() {
        if (recordingDot != null) recordingDot.clearAnimation();
        if (voiceRecordingBar != null)
            voiceRecordingBar.setVisibility(View.GONE);
        if (chatInputLayout != null)
            chatInputLayout.setVisibility(isOfficialAccount ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts a deletion task on the main handler after delay ms. It does nothing when the id is
     * empty, the delay isn't positive, or a task for this id is already pending. The map entry
     * lets deleteMessage and onDestroy cancel the task.
     */
    public final void scheduleDeletion(long delay, String messageId, String mediaUrl, String type) {
        if (TextUtils.isEmpty(messageId) || delay <= 0) return;
        synchronized (scheduledDeletions) {
            if (scheduledDeletions.containsKey(messageId)) return;

            ScheduledDeletionTask r = new ScheduledDeletionTask(this, messageId, mediaUrl, type);

            scheduledDeletions.put(messageId, r);
            deletionHandler.postDelayed(r, delay);
        }
    }

    /**
     * Writes one message document and fires the push notification. editId reuses an existing
     * document id, and set() then replaces that document; otherwise a fresh id is generated. The
     * forced reply arguments override the reply chosen in the UI. type must not be null, because
     * equalsIgnoreCase is called on it further down.
     */
    public final void sendMessage(
            String editId,
            String finalText,
            String messageEncryptionKeyVersion,
            String mediaUrl,
            String type,
            String videoDuration,
            String viewMode,
            String forcedReplyToId,
            String forcedReplyToSender,
            String forcedReplyToText,
            String forcedReplyToMedia,
            String forcedReplyToType
    ) {
        if (isOfficialAccount) {
            Toast.makeText(
                    this,
                    "Replies are disabled for official Sangfy accounts.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        String id = !TextUtils.isEmpty(editId) ? editId : firestore.collection("conversations").document(conversationId).collection("messages").document().getId();
        long timestampNow = System.currentTimeMillis();
        // Disappearing setting for this chat: 1 forces view-once, a larger value sets autoDeleteAt
        // that many seconds ahead, and 0 leaves both untouched. Example: 3600 gives autoDeleteAt =
        // now + 3,600,000 ms.
        long dSeconds =
                getDisappearingSeconds();

        if (dSeconds == 1) {
            viewMode = "view_once";
        } else {
            viewMode = viewMode != null ? viewMode : "permanent";
        }

        HashMap<String, Object> data =
                FirestoreQueries.mapOf("messageId", id);
        data.put("senderId", currentUserId);
        data.put("type", type);
        data.put("messageType", type);
        data.put("mediaUrl", mediaUrl);
        data.put("videoDuration", videoDuration);
        data.put("viewMode", viewMode);
        data.put("isViewed", false);
        data.put("isRead", false);
        data.put("isEdited", false);
        data.put("isDeleted", false);
        data.put("sessionKeyVersion", 1);
        data.put("keyVersion", 1);
        data.put("deliveredAt", null);
        data.put("readAt", null);
        // Both a server timestamp and the client clock are stored. The live query orders by
        // createdAt, while labels and timed deletion read createdAtMillis.
        data.put("createdAt", FieldValue.serverTimestamp());
        data.put("timestamp", FieldValue.serverTimestamp());
        data.put("createdAtMillis", timestampNow);

        // The sender counts as having read their own message from the start.
        data.put("readBy", Collections.singletonList(currentUserId));
        if (dSeconds > 1) {
            long autoDeleteAtVal =
                    timestampNow + dSeconds * 1000L;

            data.put("autoDeleteAt", autoDeleteAtVal);
        }

        String destReplyId =
                !TextUtils.isEmpty(forcedReplyToId) ? forcedReplyToId : replyToId;
        String destReplySender =
                !TextUtils.isEmpty(forcedReplyToSender) ? forcedReplyToSender : replyToSender;
        String destReplyText =
                !TextUtils.isEmpty(forcedReplyToText) ? forcedReplyToText : replyToText;
        String destReplyMedia =
                !TextUtils.isEmpty(forcedReplyToMedia) ? forcedReplyToMedia : replyToMedia;
        String destReplyType =
                !TextUtils.isEmpty(forcedReplyToType) ? forcedReplyToType : replyToType;
        if (!TextUtils.isEmpty(destReplyId)) {
            data.put("replyToMessageId", destReplyId);
            data.put("replyToSenderName", destReplySender);
            data.put("replyToText", destReplyText);
            if (!TextUtils.isEmpty(destReplyMedia)) {
                data.put("replyToMediaUrl", destReplyMedia);
            }

            if (!TextUtils.isEmpty(destReplyType)) {
                data.put("replyToMediaType", destReplyType);
            }
        }
        // The preview is cleared only after its fields have been copied into the data map, so the
        // next message is not a reply.
        clearReplyPreview();

        // A chat counts as a group from the is_group extra or the "group_" id prefix; several
        // methods repeat the same test.
        boolean isGroupNoti =
                getIntent().getBooleanExtra("is_group", false) || (conversationId != null && conversationId.startsWith("group_"));
        String groupNameNoti =
                getIntent().getStringExtra("group_name");

        // Sender name: the profile name unless it is empty, "You" or the app's placeholder name;
        // then the account display name unless it is empty or the placeholder; otherwise "Member".
        // Avatar: the profile URL, then the account photo, otherwise empty.
        String senderNameVal =
                (!TextUtils.isEmpty(myDisplayName) && !"Sangfy User".equalsIgnoreCase(myDisplayName) && !"You".equalsIgnoreCase(myDisplayName)) ? myDisplayName : ((auth.getCurrentUser() != null && !TextUtils.isEmpty(auth.getCurrentUser().getDisplayName()) && !"Sangfy User".equalsIgnoreCase(auth.getCurrentUser().getDisplayName())) ? auth.getCurrentUser().getDisplayName() : "Member");
        String senderAvatarVal =
                !TextUtils.isEmpty(myAvatarUrl) ? myAvatarUrl : ((auth.getCurrentUser() != null && auth.getCurrentUser().getPhotoUrl() != null) ? auth.getCurrentUser().getPhotoUrl().toString() : "");

        data.put("senderName", senderNameVal);
        data.put("senderAvatar", senderAvatarVal);
        // The key pair is loaded once for direct chats and kept for later sends.
        if (!isGroupNoti && myKeyPair == null && !TextUtils.isEmpty(currentUserId)) {
            myKeyPair = SecureMessenger.loadKeyPair(this, currentUserId);
        }

        MediaDataManager encryptedResult =
                null;

        // Groups always go through encryptForRecipients with no public keys. Direct chats are
        // encrypted only when the peer key is known; otherwise the text is stored plain with
        // isEncrypted false.
        if (isGroupNoti) {
            encryptedResult =
                    SecureMessenger.getInstance().encryptForRecipients(finalText, null, null, conversationId);
        } else if (peerPublicKey != null) {
            encryptedResult =
                    SecureMessenger.getInstance().encryptForRecipients(finalText, peerPublicKey, myKeyPair != null ? myKeyPair.getPublic() : null, conversationId);
        }

        // The result's four slots hold the ciphertext, the key wrapped for the sender, the key
        // wrapped for the recipient and the IV. text and ciphertext both carry the ciphertext, and
        // iv and nonce both carry the IV.
        if (encryptedResult != null) {
            String ct =
                    (String) encryptedResult.primary;

            data.put("ciphertext", ct);
            data.put("text", ct);
            data.put("encryptedKeyForSender", (String) encryptedResult.secondary);
            data.put("encryptedKeyForRecipient", (String) encryptedResult.tertiary);
            String iv = (String) encryptedResult.quaternary;
            data.put("iv", iv);
            data.put("nonce", iv);
            data.put("isEncrypted", true);
        } else {
            data.put("ciphertext", finalText != null ? finalText : "");
            data.put("text", finalText);
            data.put("nonce", "");
            data.put("isEncrypted", false);
        }

        boolean isText = type.equalsIgnoreCase("text");

        // fnoti is shown in the push notification, snoti is stored as the conversation preview
        String snoti;
        String fnoti;

        // Media kinds get fixed labels for both notification and preview. Encrypted direct text
        // pushes a lock notice while the preview keeps the ciphertext; encrypted group text pushes
        // the plain text but stores the ciphertext as preview. Example: a voice note of "0:07"
        // becomes "🎤 Voice note (0:07)".
        if (type.equalsIgnoreCase("image")) {
            fnoti = snoti = "📷 Photo";
        } else if (type.equalsIgnoreCase("video")) {
            fnoti = snoti = "🎥 Video";
        } else if (type.equalsIgnoreCase("voice")) {
            fnoti = FirestoreQueries.appendAndClose(new StringBuilder("🎤 Voice note ("), videoDuration != null ? videoDuration : "0:00", ")");
            snoti = fnoti;
        } else if (type.equalsIgnoreCase("profile_share")) {
            fnoti = "👤 Shared Profile";
            snoti = fnoti;
        } else if (encryptedResult != null && !isGroupNoti) {
            snoti = (String) encryptedResult.primary;
            fnoti = "🔒 New message";
        } else if (encryptedResult != null) {
            fnoti = finalText != null ? finalText : "";
            snoti = (String) encryptedResult.primary;
        } else {
            fnoti = finalText != null ? finalText : "";
            snoti = fnoti;
        }

        // The notification goes out before the write below completes. For encrypted messages it
        // carries the ciphertext, the recipient key and the IV, and the last flag is true only for
        // encrypted text.
        NotificationHelper2.notifyConversationMessage(
                this,
                conversationId,
                currentUserId,
                userId,
                senderNameVal,
                senderAvatarVal,
                fnoti,
                isGroupNoti,
                groupNameNoti,
                encryptedResult != null
                        ? (String) encryptedResult.primary
                        : null,
                encryptedResult != null
                        ? (String) encryptedResult.tertiary
                        : null,
                encryptedResult != null
                        ? (String) encryptedResult.quaternary
                        : null,
                encryptedResult != null && isText
        );
        // Once the write succeeds, ConversationSetup receives the preview, send time, names and
        // key version; failures go to SaveErrorListener code 7.
        firestore.collection("conversations").document(conversationId).collection("messages").document(id).set(data).addOnSuccessListener(new ConversationSetup(this, id, isGroupNoti, encryptedResult, isText, snoti, timestampNow, senderNameVal, groupNameNoti, messageEncryptionKeyVersion)).addOnFailureListener(new SaveErrorListener(this, 7));
    }

    /**
     * Stores the chosen message as the reply target and shows the preview bar. The sender label is
     * "You" for own messages, then the sender name, the peer name, or "User". Calls get a call
     * label and no media; other messages fall back from their text to a media label and take the
     * thumbnail from the first non-empty of media URL, local URI, shared post media and shared
     * story media.
     */
    public final void showReplyPreview(Message message) {
        replyToId = message.getId();

        replyToSender = message.isSentByMe() ? "You" : !TextUtils.isEmpty(message.getSenderName()) ? message.getSenderName() : (userName != null ? userName : "User");

        if ("call".equalsIgnoreCase(message.getType())) {
            replyToText = "video".equalsIgnoreCase(message.getCallType()) ? "📹 Video call" : "📞 Voice call";
            replyToMedia = null;
            replyToType = "call";
        } else {
            replyToText =
                    message.getText() != null && !message.getText().trim().isEmpty() ? message.getText() : "image".equalsIgnoreCase(message.getType()) ? "📷 Photo" : "video".equalsIgnoreCase(message.getType()) ? "🎥 Video" : "voice".equalsIgnoreCase(message.getType()) ? "🎤 Voice note" : "Media";

            if (!TextUtils.isEmpty(message.getMediaUrl())) {
                replyToMedia = message.getMediaUrl();
            } else if (!TextUtils.isEmpty(message.getLocalMediaUri())) {
                replyToMedia = message.getLocalMediaUri();
            } else if (!TextUtils.isEmpty(message.getSharedPostMediaUrl())) {
                replyToMedia = message.getSharedPostMediaUrl();
            } else if (!TextUtils.isEmpty(message.getSharedStoryMediaUrl())) {
                replyToMedia = message.getSharedStoryMediaUrl();
            } else {
                replyToMedia = null;
            }

            replyToType = message.getType();
            if (!TextUtils.isEmpty(message.getSharedPostType())) {
                replyToType = message.getSharedPostType();
            } else if (!TextUtils.isEmpty(message.getSharedStoryType())) {
                replyToType = message.getSharedStoryType();
            }
        }

        // Fades in and slides up from 30 dp below only when hidden, so picking another message
        // while the bar is open just updates its contents.
        if (replyPreview != null && replyPreview.getVisibility() != View.VISIBLE) {
            replyPreview.setVisibility(View.VISIBLE);
            replyPreview.setAlpha(0f);
            replyPreview.setTranslationY(getResources().getDisplayMetrics().density * 30);
            replyPreview.animate().alpha(1f).translationY(0).setDuration(200).setInterpolator(new DecelerateInterpolator(1.5f)).start();
        }

        if (replyingToName != null) {
            replyingToName.setText("Replying to " + replyToSender);
        }
        if (replyingToText != null) {
            replyingToText.setText(replyToText != null ? replyToText : "");
        }

        if (replyMediaCard != null && replyThumbnail != null) {
            if ("call".equalsIgnoreCase(message.getType()) || TextUtils.isEmpty(replyToMedia)) {
                replyMediaCard.setVisibility(View.GONE);
            } else {
                replyMediaCard.setVisibility(View.VISIBLE);
                // Video is recognised by its type, an ".mp4" ending, or "/video/" in the path.
                boolean isVideo =
                        "video".equalsIgnoreCase(replyToType) || replyToMedia.endsWith(".mp4") || replyToMedia.contains("/video/");

                if (replyVideoBadge != null) {
                    replyVideoBadge.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                }
                // For hosted videos, request a small still frame instead of the video file
                String displayUrl = replyToMedia;
                // Example: ".../upload/v1/clip.mp4" becomes
                // ".../upload/so_0,w_150,c_limit,q_auto,f_auto/v1/clip.jpg"; a URL that already
                // holds "/upload/so_0" only has its extension changed.
                if (isVideo && displayUrl.startsWith("http") && displayUrl.contains("/upload/")) {
                    displayUrl = displayUrl.replaceAll("\\.[a-zA-Z0-9]+$", ".jpg");
                    if (!displayUrl.contains("/upload/so_0")) {
                        displayUrl = displayUrl.replace("/upload/", "/upload/so_0,w_150,c_limit,q_auto,f_auto/");
                    }
                }

                Glide.with(this).load(displayUrl).placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).centerCrop().into(replyThumbnail);
            }
        }
        // Focuses the input and asks for the keyboard so the reply can be typed at once.
        EditText etMessageInput = findViewById(R.id.etMessageInput);
        if (etMessageInput != null) {
            etMessageInput.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(etMessageInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Publishes whether the current user is typing, plus a name and avatar for the peer's
     * indicator, through a merge write that leaves the conversation's other fields intact. The
     * local flag is updated even when there is no conversation or user to write to. Each value
     * goes both into a nested map and under a dotted key.
     */
    public final void setTypingStatus(boolean typing) {
        selfTyping = typing;
        if (TextUtils.isEmpty(conversationId) || currentUserId == null) return;

        HashMap<String, Object> typingMap =
                new HashMap<>();
        typingMap.put(currentUserId, typing);
        HashMap<String, Object> updates =
                new HashMap<>();
        updates.put("typing", typingMap);
        updates.put("typing." + currentUserId, typing);

        String name =
                myDisplayName;
        // The name falls back from myDisplayName to the cached profile's display name, name and
        // username, then to the account display name, then to "User". The avatar falls back from
        // myAvatarUrl to the profile avatar, then its photo, then empty.
        if (TextUtils.isEmpty(name)) {
            User contact =
                    UserRepository.getInstance().getCachedUser(currentUserId);
            if (contact != null) {
                name = !TextUtils.isEmpty(contact.getDisplayName()) ? contact.getDisplayName() :
                        contact.getName();
                if (TextUtils.isEmpty(name)) {
                    name =
                            contact.getUsername();
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = auth.getCurrentUser() != null ? (!TextUtils.isEmpty(auth.getCurrentUser().getDisplayName()) ? auth.getCurrentUser().getDisplayName() : "User") : "User";
        }

        String avatar =
                myAvatarUrl;
        if (TextUtils.isEmpty(avatar)) {
            User contact =
                    UserRepository.getInstance().getCachedUser(currentUserId);
            if (contact != null) {
                avatar =
                        contact.getAvatarUrl();

                if (TextUtils.isEmpty(avatar)) {
                    avatar =
                            contact.getPhotoUrl();
                }
            }
        }
        if (avatar == null) avatar = "";

        final String finalName = name;
        final String finalAvatar = avatar;

        HashMap<String, Object> details =
                new HashMap<>();
        details.put("isTyping", typing);
        details.put("name", finalName);
        details.put("avatar", finalAvatar);

        HashMap<String, HashMap<String, Object>> detailsMap =
                new HashMap<>();
        detailsMap.put(currentUserId, details);
        updates.put("typingDetails", detailsMap);
        updates.put("typingDetails." + currentUserId, details);

        firestore.collection("conversations").document(conversationId).set(updates, SetOptions.merge());
    }

    /**
     * Official accounts can't be blocked. Otherwise shows a confirmation dialog whose action
     * button runs ChatMenuClickListener code 6 and whose cancel button closes it.
     */
    public final void showBlockDialog() {
        if (OfficialAccounts.isOfficialUser(userId, userName)) {
            Toast.makeText(
                    this,
                    "You cannot block @officialdesk.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.Theme_Sangfy);
        View view =
                getLayoutInflater().inflate(R.layout.dialog_custom_confirmation, null);
        builder.setView(view);

        AlertDialog dialog =
                builder.create();

        ImageView imgIcon =
                view.findViewById(R.id.imgConfirmIcon);

        TextView txtTitle =
                view.findViewById(R.id.txtConfirmTitle);

        TextView txtMessage =
                view.findViewById(R.id.txtConfirmMessage);

        AppCompatButton btnCancel =
                view.findViewById(R.id.btnConfirmCancel);

        AppCompatButton btnAction =
                view.findViewById(R.id.btnConfirmAction);

        if (imgIcon != null) {
            imgIcon.setImageResource(R.drawable.ic_block);
            imgIcon.setImageTintList(
                    ColorStateList.valueOf(0xFFEF4444));
        }
        if (txtTitle != null) txtTitle.setText("Block " + userName + " 🚫");
        if (txtMessage != null)
            txtMessage.setText("Are you sure you want to block " + userName + "? They will not be able to send you messages or calls.");
        if (btnAction != null) {
            btnAction.setText("Block");
            btnAction.setBackgroundResource(R.drawable.bg_button_red);
            btnAction.setOnClickListener(new ChatMenuClickListener(this, dialog, 6));
        }
        if (btnCancel != null)
            btnCancel.setOnClickListener(new DialogDismissListener2(dialog, 8));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // The width, 88 % of the screen, is applied after show(); on a 1080-pixel-wide screen that
        // is (int) 950.4 = 950 pixels.
        dialog.show();

        if (dialog.getWindow() != null) {
            int dialogWidth =
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.88);

            dialog.getWindow().setLayout(dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * The official chat can't be deleted; otherwise the positive button hands off to
     * ChatDeleteListener code 0, and Cancel just closes the dialog.
     */
    public final void confirmDeleteConversation() {
        if (OfficialAccounts.isOfficialUser(userId, userName)) {
            Toast.makeText(
                    this,
                    "@officialdesk conversation cannot be deleted.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        AlertDialog.Builder b =
                new AlertDialog.Builder(this).setTitle("Delete Conversation 🗑️");
        b.setMessage("Are you sure you want to permanently delete this conversation and all its photos/videos?");
        b.setPositiveButton("Delete All", new ChatDeleteListener(this, 0));
        b.setNegativeButton("Cancel", null);
        b.show();
    }

    /**
     * Uses the same dialog layout as the block dialog, with unblock wording and icon; the action
     * runs ChatMenuClickListener code 7.
     */
    public final void showUnblockDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.Theme_Sangfy);
        View view =
                getLayoutInflater().inflate(R.layout.dialog_custom_confirmation, null);
        builder.setView(view);

        AlertDialog dialog =
                builder.create();

        ImageView imgIcon =
                view.findViewById(R.id.imgConfirmIcon);

        View iconBg =
                view.findViewById(R.id.layoutConfirmIconBg);

        TextView txtTitle =
                view.findViewById(R.id.txtConfirmTitle);

        TextView txtMessage =
                view.findViewById(R.id.txtConfirmMessage);

        AppCompatButton btnCancel =
                view.findViewById(R.id.btnConfirmCancel);

        AppCompatButton btnAction =
                view.findViewById(R.id.btnConfirmAction);

        if (iconBg != null)
            iconBg.setBackgroundResource(R.drawable.bg_option_icon_copy);
        if (imgIcon != null) {
            imgIcon.setImageResource(R.drawable.ic_check_circle);
            imgIcon.setImageTintList(
                    ColorStateList.valueOf(getColor(R.color.purple_light)));
        }
        if (txtTitle != null) txtTitle.setText("Unblock " + userName + " 🔓");
        if (txtMessage != null)
            txtMessage.setText("Are you sure you want to unblock " + userName + "? You will be able to send and receive messages.");
        if (btnAction != null) {
            btnAction.setText("Unblock");
            btnAction.setBackgroundResource(R.drawable.gradient_purple_pink);

            btnAction.setOnClickListener(new ChatMenuClickListener(this, dialog, 7));
        }
        if (btnCancel != null)
            btnCancel.setOnClickListener(new DialogDismissListener2(dialog, 9));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.show();

        if (dialog.getWindow() != null) {
            int dialogWidth =
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.88);

            dialog.getWindow().setLayout(dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Stops any voice-note playback, then records microphone audio into a new, uniquely named .m4a
     * file in the cache directory as 96 kbps AAC at 44.1 kHz. The recorder object is reused across
     * recordings, and synchronizing on it while checking the recording flag makes a second start
     * during a recording a no-op.
     */
    public final void startVoiceRecording() {
        VoiceMessagePlayer.getInstance().release2();
        if (voiceRecorder == null) {
            voiceRecorder = new VoiceRecorder(this);
        }
        VoiceRecorder recorder =
                voiceRecorder;
        // The holder is replaced on each start so that UI callbacks reach this activity.
        recorder.activityHolder = new ActivityHolder(this, 5);

        synchronized (recorder) {
            if (recorder.recording) return;

            try {
                File baseDir =
                        recorder.appContext.getCacheDir();

                recorder.outputFile = new File(baseDir, "voice_" + System.currentTimeMillis() + "_" + MediaUtils.randomHex() + ".m4a");

                if (!recorder.outputFile.exists()) {
                    recorder.outputFile.createNewFile();
                }
                // Read and write permission are limited to the owner, and deleteOnExit registers
                // the file for removal when the VM exits.
                recorder.outputFile.setReadable(true, true);
                recorder.outputFile.setWritable(true, true);
                recorder.outputFile.deleteOnExit();

                // MediaRecorder(Context) exists only from API 31; older releases use the
                // no-argument constructor.
                if (Build.VERSION.SDK_INT >= 31) {
                    recorder.recorder = new MediaRecorder(recorder.appContext);
                } else {
                    recorder.recorder = new MediaRecorder();
                }

                recorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.recorder.setAudioEncodingBitRate(96000);
                recorder.recorder.setAudioSamplingRate(44100);
                recorder.recorder.setOutputFile(recorder.outputFile.getAbsolutePath());

                // prepare must follow every setting and precede start; both can throw
                // IllegalStateException or IOException, which are handled below.
                recorder.recorder.prepare();
                recorder.recorder.start();

                // The flag and start time are set only after start succeeded. TaskRunnable2 code
                // 11 then runs on the UI thread, and the recorder's timeout task is posted.
                recorder.recording = true;
                recorder.startTime = System.currentTimeMillis();

                ActivityHolder gHold =
                        recorder.activityHolder;

                if (gHold != null) {
                    TaskRunnable2 group2 = new TaskRunnable2(gHold, 11);
                    ((ChatActivity) gHold.activity).runOnUiThread(group2);
                }
                recorder.handler.post(recorder.timeoutTask);

            } catch (IOException | IllegalStateException e) {
                // On failure the recorder is released and the message is shown through
                // ChatUiRunnable code 0 on the UI thread; recording stays false.
                recorder.releaseRecorder();

                ActivityHolder gHold =
                        recorder.activityHolder;
                if (gHold != null) {
                    String errorMsg = "Recording initialization failed: " + e.getMessage();

                    ChatUiRunnable group2 = new ChatUiRunnable(gHold, errorMsg, 0);
                    ((ChatActivity) gHold.activity).runOnUiThread(group2);
                }
            }
        }
    }

    /**
     * Cancels the bouncing-dot animation and returns all three dots to rest.
     */
    public final void resetTypingDots() {
        if (typingAnimator != null) {
            typingAnimator.cancel();
            typingAnimator = null;
        }
        if (typingDot1 != null) typingDot1.setTranslationY(0f);
        if (typingDot2 != null) typingDot2.setTranslationY(0f);
        if (typingDot3 != null) typingDot3.setTranslationY(0f);
    }

    /**
     * Reads a single document, the newest by createdAtMillis, and passes the result to
     * ChatActionListener2 code 5. Does nothing without a conversation id.
     */
    public final void loadOlderMessages() {
        if (TextUtils.isEmpty(conversationId))
            return;

        firestore.collection("conversations").document(conversationId).collection("messages").orderBy("createdAtMillis", Query.Direction.DESCENDING).limit(1L).get()
                .addOnSuccessListener(new ChatActionListener2(this, 5));
    }

    /**
     * Applies block state to the header and input area. If the peer has blocked the current user,
     * the header shows a placeholder identity and only Delete remains. If the current user has
     * blocked the peer, an Unblock button takes the place of Accept. With neither,
     * checkFollowingAndShow continues with the request checks. Does nothing once the activity is
     * finishing or destroyed.
     */
    public final void updateChatInputState() {
        if (isFinishing() || isDestroyed()) return;

        ImageView avatarView = findViewById(R.id.imgChatUserAvatar);
        TextView txtName = findViewById(R.id.txtChatUserName);

        boolean effectiveBlockedByMe = blockedByMe || BlockManager
                .getInstance()
                .isBlockedBy(userId);

        boolean effectiveBlockingMe = blockingMe || BlockManager
                .getInstance()
                .isBlocked(userId);

        if (effectiveBlockedByMe) {
            // userName itself is overwritten, so later dialogs and call screens show the
            // placeholder name too.
            userName = "Sangfy User";

            if (txtName != null) {
                txtName.setText("Sangfy User");
            }
            if (statusText != null) {
                statusText.setText("Unavailable");
                statusText.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            }

            if (avatarView != null) {
                Glide.with(this).load(placeholderAvatarRes).into(avatarView);
            }
            if (onlineDot != null) {
                onlineDot.setVisibility(View.GONE);
            }
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.GONE);
            }
            if (senderRequestNotice != null) {
                senderRequestNotice.setVisibility(View.GONE);
            }
            if (requestBanner != null) {
                requestBanner.setVisibility(View.VISIBLE);
                if (requestNoticeText != null) {
                    requestNoticeText.setText("You cannot reply to this conversation.");
                }
                if (acceptRequestButton != null) {
                    acceptRequestButton.setVisibility(View.GONE);
                }
                if (blockRequestButton != null) {
                    blockRequestButton.setVisibility(View.GONE);
                }
                if (deleteRequestButton != null) {
                    deleteRequestButton.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (effectiveBlockingMe) {
            if (onlineDot != null) {
                onlineDot.setVisibility(View.GONE);
            }
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.GONE);
            }
            if (senderRequestNotice != null) {
                senderRequestNotice.setVisibility(View.GONE);
            }
            if (requestBanner != null) {
                requestBanner.setVisibility(View.VISIBLE);
                if (requestNoticeText != null) {
                    requestNoticeText.setText("You have blocked this user.");
                }
                if (acceptRequestButton != null) {
                    acceptRequestButton.setText("Unblock");
                    acceptRequestButton.setVisibility(View.VISIBLE);
                    acceptRequestButton.setOnClickListener(new ChatActionListener(this, 15));
                }
                if (blockRequestButton != null) {
                    blockRequestButton.setVisibility(View.GONE);
                }
                if (deleteRequestButton != null) {
                    deleteRequestButton.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        checkFollowingAndShow(userName);
    }

    /**
     * A non-empty list replaces the adapter's items and shows the card; null or empty hides the
     * card and leaves the old items in place.
     */
    public final void updateMentionSuggestions(ArrayList matches) {
        if (matches != null && !matches.isEmpty()) {
            if (mentionSuggestionsCard != null)
                mentionSuggestionsCard.setVisibility(View.VISIBLE);
            if (mentionAdapter != null) {
                mentionAdapter.items.clear();
                mentionAdapter.items.addAll(matches);
                mentionAdapter.notifyDataSetChanged();
            }
        } else {
            if (mentionSuggestionsCard != null)
                mentionSuggestionsCard.setVisibility(View.GONE);
        }
    }

    /**
     * Receipts show when the global preference allows them and the chat is a group or direct
     * receipts are on. Example: preference on, direct chat, per-chat switch off gives false. The
     * adapter redraws only when the value actually changes.
     */
    public final void refreshReadReceiptVisibility() {
        SharedPreferences prefs =
                getSharedPreferences("SangfyPrefs", MODE_PRIVATE);

        boolean allowed =
                prefs.getBoolean("read_receipts_visible", true);
        boolean isGroup =
                getIntent().getBooleanExtra("is_group", false) || (conversationId != null && conversationId.startsWith("group_"));

        boolean effective = allowed && (isGroup || directReadReceiptsEnabled);
        if (messageAdapter != null && messageAdapter.readReceiptsVisible != effective) {
            messageAdapter.readReceiptsVisible = effective;
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Priority, first match wins: the official label, then typing, then the group label, then
     * online or offline with the encryption note.
     */
    public final void updateStatusText() {
        if (statusText == null) return;

        if (isOfficialAccount) {
            statusText.setText("Official Sangfy Announcements 📢");
            statusText.setTextColor(ContextCompat.getColor(this,
                    R.color.text_secondary));
            return;
        }
        boolean isGroup =
                getIntent().getBooleanExtra("is_group", false) || (conversationId != null && conversationId.startsWith("group_"));

        if (peerTyping) {
            statusText.setText(isGroup ? "Someone is typing..." : "typing...");
            statusText.setTextColor(ContextCompat.getColor(this,
                    R.color.online_green));
        } else if (isGroup) {
            statusText.setText("👥 Group Chat");
            statusText.setTextColor(ContextCompat.getColor(this,
                    R.color.text_secondary));
        } else {
            String base = peerOnline ? "Online" : "Offline";
            statusText.setText(base + " • 🔒 E2EE");
            statusText.setTextColor(peerOnline ? ContextCompat.getColor(this, R.color.online_green) : ContextCompat.getColor(this, R.color.text_secondary));
        }
    }

    /**
     * Sends a picked image or video. It refuses when a block exists in either direction, copies
     * the reply target before clearing it, appends an uploading row and scrolls to it, then hands
     * the upload to MediaDataManager. MessageUploadCallback receives everything it needs to write
     * the message document under the same generated id.
     */
    public final void sendMediaMessage(Uri uri, boolean isVideo, String duration, String caption, final String viewMode) {
        if (blockedByMe || blockingMe || BlockManager
                .getInstance()
                .isBlockedEither(userId)) {
            Toast.makeText(
                    this,
                    "Cannot send media. User is blocked.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        // Upload type codes passed to processUriAsync: 8 for video, 7 for image.
        final int mediaType = isVideo ? 8 : 7;
        final String capturedReplyId = replyToId;
        final String capturedReplySender = replyToSender;
        final String capturedReplyText = replyToText;
        final String capturedReplyMedia = replyToMedia;
        final String capturedReplyType = replyToType;
        clearReplyPreview();

        // Generating the id locally lets the uploading row and the final document share one id.
        String messageId = firestore.collection("conversations").document(conversationId).collection("messages").document().getId();
        String timeLabel = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date());

        Message uploadingMsg = new Message();
        uploadingMsg.setId(messageId);
        uploadingMsg.setSenderId(currentUserId);
        uploadingMsg.setSentByMe(true);
        // The local URI stands in as the media URL until the upload finishes.
        uploadingMsg.setMediaUrl(uri.toString());
        uploadingMsg.setLocalMediaUri(uri.toString());
        uploadingMsg.setType(isVideo ? "video" : "image");
        uploadingMsg.setVideoDuration(duration);
        uploadingMsg.setText(caption != null ? caption.trim() : "");
        uploadingMsg.setTime(timeLabel);
        uploadingMsg.setViewMode(viewMode != null ? viewMode : "permanent");
        uploadingMsg.setUploading(true);
        uploadingMsg.setUploadProgress(0);
        uploadingMsg.setCreatedAtMillis(System.currentTimeMillis());

        if (!TextUtils.isEmpty(capturedReplyId)) {
            uploadingMsg.setReplyToMessageId(capturedReplyId);
            uploadingMsg.setReplyToSenderName(capturedReplySender);
            uploadingMsg.setReplyToText(capturedReplyText);
            uploadingMsg.setReplyToMediaUrl(capturedReplyMedia);
            uploadingMsg.setReplyToMediaType(capturedReplyType);
        }

        if (messages != null) {
            messages.add(uploadingMsg);
            if (messageAdapter != null) {
                int newIndex =
                        messages.size() - 1;
                messageAdapter.notifyItemInserted(newIndex);
                if (messagesList != null) {
                    messagesList.smoothScrollToPosition(newIndex);
                }
            }
        }
        MediaDataManager.getInstance().processUriAsync(this, uri, mediaType, currentUserId, new MessageUploadCallback(this, uploadingMsg, isVideo, caption, messageId, duration, viewMode, capturedReplyId, capturedReplySender, capturedReplyText, capturedReplyMedia, capturedReplyType));
    }

    /**
     * A recorded voice note: an uploading row at once, then the upload as audio (type 9) and a
     * "voice" message with its duration.
     */
    public final void sendVoiceMessage(java.io.File file, String duration) {
        if (blockedByMe || blockingMe || BlockManager.getInstance().isBlockedEither(userId)) {
            Toast.makeText(this, "Cannot send message. User is blocked.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reply target is copied before clearReplyPreview nulls it, so the callback can still
        // attach it after the upload.
        final String capturedReplyId = replyToId;
        final String capturedReplySender = replyToSender;
        final String capturedReplyText = replyToText;
        final String capturedReplyMedia = replyToMedia;
        final String capturedReplyType = replyToType;
        clearReplyPreview();

        String messageId = firestore.collection("conversations").document(conversationId).collection("messages").document().getId();
        Message uploadingMsg = new Message();
        uploadingMsg.setId(messageId);
        uploadingMsg.setSenderId(currentUserId);
        uploadingMsg.setSentByMe(true);
        uploadingMsg.setType("voice");
        uploadingMsg.setVideoDuration(duration);
        uploadingMsg.setText("");
        uploadingMsg.setTime(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date()));
        uploadingMsg.setViewMode("permanent");
        uploadingMsg.setUploading(true);
        uploadingMsg.setUploadProgress(0);
        uploadingMsg.setCreatedAtMillis(System.currentTimeMillis());
        if (messages != null) {
            messages.add(uploadingMsg);
            if (messageAdapter != null) {
                messageAdapter.notifyItemInserted(messages.size() - 1);
                if (messagesList != null) {
                    messagesList.smoothScrollToPosition(messages.size() - 1);
                }
            }
        }
        // Voice notes never carry a caption and are always permanent; the reply fields are still
        // passed along.
        MediaDataManager.getInstance().processUriAsync(this, Uri.fromFile(file), 9, currentUserId, new MessageUploadCallback(this, uploadingMsg, false, "", messageId, duration, "permanent", capturedReplyId, capturedReplySender, capturedReplyText, capturedReplyMedia, capturedReplyType));
    }

    /**
     * Refresh callback; the work, ChatViewTask code 14, is run on the UI thread.
     */
    @Override
    public final void onChanged() {
        runOnUiThread(new ChatViewTask(this, 14));
    }

    /**
     * Passing 0 for both animations turns off the closing transition.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Accepts a pending request. Official chats show the replies-disabled notice, and if the
     * current user has blocked the peer the unblock dialog comes first. Otherwise the local flags
     * are cleared and the conversation is merged with isRequest false and requestStatus accepted;
     * ChatActionListener2 code 10 handles success and SaveErrorListener code 5 failure.
     */
    public final void acceptMessageRequest() {
        if (isOfficialAccount) {
            showRepliesDisabled();
            return;
        }

        if (BlockManager
                .getInstance()
                .isBlocked(userId)) {
            showUnblockDialog();
            return;
        }
        pendingRequestFlag = false;
        fromRequest = false;

        HashMap<String, Object> updates =
                new HashMap<>();
        updates.put("isRequest", false);
        updates.put("requestStatus", "accepted");

        firestore.collection("conversations").document(conversationId).set(updates, SetOptions.merge()).addOnSuccessListener(new ChatActionListener2(this, 10)).addOnFailureListener(new SaveErrorListener(this, 5));
    }

    /**
     * Has no effect in non-official chats; otherwise ChatViewTask code 9 runs on the UI thread.
     */
    public final void showRepliesDisabled() {
        if (!isOfficialAccount) return;

        runOnUiThread(new ChatViewTask(this, 9));
    }

    /**
     * Clears the reply target at once. If the bar is visible, it fades and slides 30 dp down over
     * 160 ms, and ChatViewTask code 10 runs when the animation ends.
     */
    public final void clearReplyPreview() {
        replyToId = null;
        replyToSender = null;
        replyToText = null;
        replyToMedia = null;
        replyToType = null;
        if (replyMediaCard != null) {
            replyMediaCard.setVisibility(View.GONE);
        }
        if (replyPreview != null && replyPreview.getVisibility() == View.VISIBLE) {
            replyPreview.animate().alpha(0f).translationY(getResources().getDisplayMetrics().density * 30).setDuration(160).withEndAction(new ChatViewTask(this, 10)).start();
        }
    }

    /**
     * For direct chats, re-reads the conversation document and lets ChatActivityResultListener
     * code 0 set up the banner. Groups never have requests, so the banner and notice hide and the
     * input shows. Blocked states go to updateChatInputState instead.
     */
    public final void refreshRequestBanner(String senderName, boolean isGroup) {
        if (isFinishing() || isDestroyed()) return;
        if (isOfficialAccount) {
            showRepliesDisabled();
            return;
        }

        boolean effectiveBlockedByMe = blockedByMe || BlockManager.getInstance().isBlockedBy(userId);
        boolean effectiveBlockingMe = blockingMe || BlockManager.getInstance().isBlocked(userId);
        if (effectiveBlockedByMe || effectiveBlockingMe) {
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.GONE);
            }
            updateChatInputState();
            return;
        }

        if (!isGroup) {
            firestore.collection("conversations").document(conversationId).get().addOnSuccessListener(new ChatActivityResultListener(this, senderName, 0)).addOnFailureListener(new SaveErrorListener(this, 0));
        } else {
            pendingRequestFlag = false;
            if (requestBanner != null) requestBanner.setVisibility(View.GONE);
            if (senderRequestNotice != null) senderRequestNotice.setVisibility(View.GONE);
            if (chatInputLayout != null) chatInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides the request UI. Groups start the conversation listener instead; chats without a real
     * peer id just show the input. Otherwise it reads whether the current user follows the peer
     * and passes the result to ChatActivityResultListener code 6, or an error to
     * ChatFollowFailureListener.
     */
    public final void checkFollowingAndShow(String senderName) {
        if (isOfficialAccount) {
            showRepliesDisabled();
            return;
        }

        boolean effectiveBlockedByMe = blockedByMe || BlockManager.getInstance().isBlockedBy(userId);
        boolean effectiveBlockingMe = blockingMe || BlockManager.getInstance().isBlocked(userId);
        if (effectiveBlockedByMe || effectiveBlockingMe) {
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.GONE);
            }
            updateChatInputState();
            return;
        }
        boolean isGroup =
                getIntent().getBooleanExtra("is_group", false) || (conversationId != null && conversationId.startsWith("group_"));

        if (isGroup) {
            pendingRequestFlag = false;
            if (requestBanner != null) requestBanner.setVisibility(View.GONE);
            if (senderRequestNotice != null) senderRequestNotice.setVisibility(View.GONE);

            listenToConversation();
            return;
        }
        // "conv_default" and "me" are the same placeholder values that onCreate uses as fallback
        // ids.
        if (TextUtils.isEmpty(userId) || "conv_default".equals(userId) || "me".equals(userId)) {
            pendingRequestFlag = false;
            if (requestBanner != null) requestBanner.setVisibility(View.GONE);
            if (senderRequestNotice != null) senderRequestNotice.setVisibility(View.GONE);
            if (chatInputLayout != null) chatInputLayout.setVisibility(View.VISIBLE);
            return;
        }
        firestore.collection("users").document(currentUserId).collection("following").document(userId).get().addOnSuccessListener(new ChatActivityResultListener(this, senderName, 6)).addOnFailureListener(new ChatFollowFailureListener(this, senderName));
    }

    /**
     * Removes a message everywhere: purges its media, cancels any pending timed deletion so it
     * can't run a second time, removes the row on the UI thread with DeleteMessageRunnable, and
     * deletes the document. Empty ids are ignored.
     */
    public final void deleteMessage(String messageId, String mediaUrl) {
        if (TextUtils.isEmpty(messageId)) return;
        if (!TextUtils.isEmpty(mediaUrl)) {
            MediaDataManager.getInstance().purgeMedia(mediaUrl);
        }
        synchronized (scheduledDeletions) {
            Runnable r =
                    scheduledDeletions.remove(messageId);
            if (r != null) {
                deletionHandler.removeCallbacks(r);
            }
        }

        runOnUiThread(new DeleteMessageRunnable(this, messageId, 1));

        firestore
                .collection("conversations")
                .document(conversationId)
                .collection("messages")
                .document(messageId)
                .delete()
                .addOnSuccessListener(new ChatActionListener2(this, 8));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_chat);
        // conversation_id and user_id come from the intent; either may be absent, and both are
        // resolved further down.
        conversationId = getIntent().getStringExtra("conversation_id");
        userId = getIntent().getStringExtra("user_id");

        executor.execute(new ChatViewTask(this, 11));

        // The cache decides the first paint: with cached messages the shimmer never starts and the
        // list shows at once.
        List<Message> cached =
                null;
        if (!TextUtils.isEmpty(conversationId)) {
            cached = BooleanCallback.getInstance().loadMessages(this, conversationId);
        }
        boolean hasCache =
                cached != null && !cached.isEmpty();

        shimmerLoader = findViewById(R.id.shimmerChatMessage);
        if (shimmerLoader != null && !hasCache) shimmerLoader.startShimmer();

        olderMessagesLoader = findViewById(R.id.progressTopLoadingOlderMessages);
        requestBanner = findViewById(R.id.layoutMessageRequestBanner);
        chatInputLayout = findViewById(R.id.layoutChatInput);

        requestNoticeText = findViewById(R.id.txtMessageRequestNotice);
        acceptRequestButton = findViewById(R.id.btnAcceptRequest);
        deleteRequestButton = findViewById(R.id.btnDeleteRequest);
        blockRequestButton = findViewById(R.id.btnBlockRequest);

        senderRequestNotice = findViewById(R.id.layoutSenderRequestNotice);
        senderRequestText = findViewById(R.id.txtSenderRequestNotice);

        if (acceptRequestButton != null)
            acceptRequestButton.setOnClickListener(new ChatActionListener(this, 6));
        if (deleteRequestButton != null)
            deleteRequestButton.setOnClickListener(new ChatActionListener(this, 10));
        if (blockRequestButton != null)
            blockRequestButton.setOnClickListener(new ChatActionListener(this, 11));

        removedFromGroupBanner = findViewById(R.id.layoutRemovedFromGroupBanner);
        removedTitle = findViewById(R.id.txtRemovedFromGroupTitle);
        removedSubtitle = findViewById(R.id.txtRemovedFromGroupSubtitle);

        activeCallBanner = findViewById(R.id.layoutActiveGroupCallBanner);
        activeCallIcon = findViewById(R.id.imgActiveCallBannerIcon);
        activeCallTitle = findViewById(R.id.txtActiveCallBannerTitle);
        activeCallSubtitle = findViewById(R.id.txtActiveCallBannerSubtitle);
        activeCallJoinButton = findViewById(R.id.btnActiveCallBannerJoin);

        if (activeCallBanner != null)
            activeCallBanner.setOnClickListener(
                    new ChatActionListener(this, 12));
        if (activeCallJoinButton != null)
            activeCallJoinButton.setOnClickListener(
                    new ChatActionListener(this, 13));

        replyPreview = findViewById(R.id.layoutReplyPreview);
        replyingToName = findViewById(R.id.txtReplyingToName);
        replyingToText = findViewById(R.id.txtReplyingToText);
        closeReplyButton = findViewById(R.id.btnCloseReplyPreview);
        replyMediaCard = findViewById(R.id.cardReplyPreviewMedia);
        replyThumbnail = findViewById(R.id.imgReplyPreviewThumbnail);
        replyVideoBadge = findViewById(R.id.imgReplyPreviewVideoBadge);

        if (closeReplyButton != null)
            closeReplyButton.setOnClickListener(
                    new ChatActionListener(this, 14));

        View mainChatRoot = findViewById(R.id.mainChat);
        if (mainChatRoot != null) {
            ChatActivityCallbacks callbacks = new ChatActivityCallbacks(this, 2);
            ViewCompat.setOnApplyWindowInsetsListener(mainChatRoot, callbacks);
        }

        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        FirebaseUser signedInUser = auth.getCurrentUser();
        // Without a signed-in user the current id falls back to "me", and no profile load is
        // started.
        currentUserId = signedInUser != null ? signedInUser.getUid() : "me";

        User me =
                UserRepository.getInstance().getCachedUser(currentUserId);

        // The display name falls back from display name to name to username; if all are empty, the
        // default "You" remains.
        if (me != null) {
            String nm = !TextUtils.isEmpty(me.getDisplayName()) ? me.getDisplayName() :
                    me.getName();
            if (TextUtils.isEmpty(nm)) {
                nm = me.getUsername();
            }
            if (!TextUtils.isEmpty(nm))
                myDisplayName = nm;
            if (!TextUtils.isEmpty(me.getAvatarUrl()))
                myAvatarUrl = me.getAvatarUrl();
        }
        if (signedInUser != null) {
            UserRepository.getInstance().loadUser(currentUserId, new ChatUserCallback(this));
        }

        String intentUserName = getIntent().getStringExtra("user_name");
        String intentUserAvatar = getIntent().getStringExtra("user_avatar");

        if (TextUtils.isEmpty(conversationId)) {
            conversationId = getIntent().getStringExtra("conversation_id");
        }
        if (TextUtils.isEmpty(userId)) {
            userId = getIntent().getStringExtra("user_id");
        }

        isGroup = getIntent().getBooleanExtra("is_group", false) || (conversationId != null && conversationId.startsWith("group_"));

        // Checked before the conversation id is derived, and checked again once userName is known.
        isOfficialAccount =
                !isGroup
                        && OfficialAccounts.isOfficialChat(
                        conversationId,
                        userId,
                        intentUserName
                );

        // Direct chats without an id use the two user ids in sorted order
        if ((conversationId == null || conversationId.equals("conv_default")) && !TextUtils.isEmpty(userId) && !userId.equals("me")) {
            if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(userId)) {
                // The smaller id goes first, so both participants derive the same conversation id
                // no matter who opens the chat.
                conversationId = currentUserId.compareTo(userId) < 0 ? FirestoreQueries.join(currentUserId, "_", userId) : FirestoreQueries.join(userId, "_", currentUserId);
            } else {
                conversationId = "conv_default";
            }
        }

        if (conversationId == null) {
            conversationId = "conv_default";
        }

        // Claimed before the listeners attach, so isActiveConversation treats this chat as open
        // from here on.
        activeConversationId =
                conversationId;
        fromRequest = getIntent().getBooleanExtra("is_request", false);
        requestSenderId = getIntent().getStringExtra("request_sender_id");
        requestReceiverId = getIntent().getStringExtra("request_receiver_id");
        requestStatus = getIntent().getStringExtra("request_status");

        if (fromRequest) {
            // The current user is the receiver unless they are the known sender: the receiver id
            // is missing, equals the current id, or the current id differs from the sender.
            // Example: sender A and receiver B give false for A, so no banner, and true for B.
            boolean isReceiver = requestReceiverId == null || currentUserId.equals(requestReceiverId) || !currentUserId.equals(requestSenderId);

            if (isReceiver) {
                pendingRequestFlag = true;

                if (requestBanner != null) {
                    requestBanner.setVisibility(View.VISIBLE);
                }
                if (chatInputLayout != null) {
                    chatInputLayout.setVisibility(View.GONE);
                }
                if (senderRequestNotice != null) {
                    senderRequestNotice.setVisibility(View.GONE);
                }
            }
        }

        if (!isGroup) {
            executor.execute(new ChatViewTask(this, 4));
        }

        executor.execute(new ChatViewTask(this, 12));

        // Name from the intent, otherwise a group label or the placeholder name.
        userName = intentUserName != null ? intentUserName : isGroup ? "Group Chat" : "Sangfy User";

        if (!isGroup && !isOfficialAccount) {
            isOfficialAccount = OfficialAccounts.isOfficialChat(conversationId, userId, userName);
        }

        // For direct, non-official chats the peer's user document is fetched. SuccessDispatcher2
        // code 16 and FailureDispatcher code 18 route the result to ChatActivityCallbacks code 5,
        // and a synchronous exception reports false to it directly.
        if (!isGroup
                && !isOfficialAccount
                && !TextUtils.isEmpty(userId)
                && !userId.equals("me")) {
            String targetUserId =
                    userId;

            ChatActivityCallbacks callback = new ChatActivityCallbacks(this, 5);

            if (!TextUtils.isEmpty(targetUserId)) {
                try {
                    FirebaseFirestore.getInstance().collection(
                            "users"
                    ).document(targetUserId).get().addOnSuccessListener(new SuccessDispatcher2(16,
                            targetUserId, callback)).addOnFailureListener(new FailureDispatcher(callback, 18));
                } catch (Exception e) {
                    callback.onResult(false);
                }
            }
        }

        userAvatarUrl = intentUserAvatar != null ? intentUserAvatar : "";

        ImageView btnBack = findViewById(R.id.btnChatBack);

        userAvatarView = findViewById(R.id.imgChatUserAvatar);

        verifiedBadge = findViewById(R.id.imgChatVerified);

        userNameView = findViewById(R.id.txtChatUserName);
        statusText = findViewById(R.id.txtChatUserStatus);
        onlineDot = findViewById(R.id.viewChatOnlineDot);

        boolean isOnline =
                getIntent().getBooleanExtra("user_online", false);

        if (onlineDot != null) {
            onlineDot.setVisibility(!isGroup && isOnline && !isOfficialAccount ? View.VISIBLE : View.GONE);
        }

        boolean isVerified =
                getIntent().getBooleanExtra("is_verified", false);

        // The verified badge shows for the is_verified extra or for the two official handles or
        // ids, and never in groups; the handle match strips "@" and ignores case.
        boolean isSangfyAccount = false;
        if (!TextUtils.isEmpty(userName)) {
            String handle = userName.replace("@", "").trim().toLowerCase(Locale.ROOT);
            isSangfyAccount = "sangfyteam".equals(handle) || "sangfyofficial".equals(handle);
        }
        if (!isSangfyAccount && !TextUtils.isEmpty(userId)) {
            isSangfyAccount = (OfficialAccounts.teamUserId != null && OfficialAccounts.teamUserId.equals(userId))
                    || (OfficialAccounts.officialUserId != null && OfficialAccounts.officialUserId.equals(userId));
        }

        if (verifiedBadge != null) {
            verifiedBadge.setVisibility(!isGroup && (isVerified || isSangfyAccount) ? View.VISIBLE : View.GONE);
        }

        if (btnBack != null) {
            btnBack.setOnClickListener(new ChatActionListener(this, 16));
        }

        if (userNameView != null) {
            userNameView.setText(userName);
        }

        if (userAvatarView != null) {
            // Gender hints from the intent are cached per peer, so later screens opened without
            // them can still choose a matching placeholder.
            String intentGender = getIntent().getStringExtra("gender");
            if (TextUtils.isEmpty(intentGender)) {
                intentGender = getIntent().getStringExtra("user_gender");
            }
            String intentPronouns =
                    getIntent().getStringExtra("pronouns");
            if (!TextUtils.isEmpty(intentGender)) {
                GenderCache.cacheGender(this, userId, intentGender);
            }

            if (!TextUtils.isEmpty(intentPronouns)) {
                GenderCache.cachePronoun(this, userId, intentPronouns);
            }

            // Female comes from the extras, from an avatar URL naming the female placeholder, or
            // from cached values. Male comes only from a gender word among male, man, men, boy, m
            // or he, or from pronouns containing "he" or "him" as whole words; "she/her" doesn't
            // match, since \b needs a word start before "he".
            boolean isFemale = GenderCache.isFemale(intentGender, intentPronouns) || (intentUserAvatar != null && intentUserAvatar.contains("avatar_female")) || (!TextUtils.isEmpty(userId) && GenderCache.isFemale(GenderCache.getCachedGender(this, userId), GenderCache.getCachedPronoun(this, userId)));

            boolean isMale = false;
            if (!TextUtils.isEmpty(intentGender)) {
                String g =
                        intentGender.trim().toLowerCase();

                isMale = g.equals("male")
                        || g.equals("man")
                        || g.equals("men")
                        || g.equals("boy")
                        || g.equals("m")
                        || g.equals("he");
            }
            if (!isMale && !TextUtils.isEmpty(intentPronouns)) {
                String p =
                        intentPronouns.trim().toLowerCase();

                isMale = p.matches(".*\\b(he|him)\\b.*");
            }

            placeholderAvatarRes = isFemale ? R.drawable.avatar_female : R.drawable.avatar_male;

            // URLs that name the bundled placeholder avatars count as no avatar. Groups use the
            // app logo; direct chats load the URL with a gender-based placeholder, neutral when
            // unknown, or show the placeholder drawable.
            boolean hasAvatar = !TextUtils.isEmpty(intentUserAvatar) && !intentUserAvatar.contains("avatar_male") && !intentUserAvatar.contains("avatar_female");

            if (isGroup) {
                Glide.with(this).as(Drawable.class).load(hasAvatar ? intentUserAvatar : Integer.valueOf(R.drawable.app_logo_round)).placeholder(R.drawable.app_logo_round).error(R.drawable.app_logo_round).into(userAvatarView);
            } else if (hasAvatar) {
                Glide.with(this).load(intentUserAvatar).placeholder(isFemale ? R.drawable.avatar_female : (isMale ? R.drawable.avatar_male : R.drawable.bg_avatar_neutral_placeholder)).error(placeholderAvatarRes).into(userAvatarView);
            } else {
                Glide.with(this).load(placeholderAvatarRes).into(userAvatarView);
            }
        }

        if (isGroup && statusText != null) {
            statusText.setText("👥 Group Chat");
        }

        // Tapping the avatar or the name runs ChatCallClickListener code 2.
        ChatCallClickListener profileClick = new ChatCallClickListener(this, userAvatarUrl, 2);

        if (userAvatarView != null)
            userAvatarView.setOnClickListener(profileClick);
        if (userNameView != null) {
            userNameView.setText(userName);
            userNameView.setOnClickListener(profileClick);
        }

        messagesList = findViewById(R.id.rvChatMessages);

        if (messagesList != null) {
            // stackFromEnd anchors the messages to the bottom, as a chat does; a larger view cache
            // and a pool of 40 for view type 0 reduce rebinding while scrolling.
            LinearLayoutManager lm = new LinearLayoutManager(this);
            lm.setStackFromEnd(true);
            lm.setInitialPrefetchItemCount(6);

            messagesList.setLayoutManager(lm);
            messagesList.setHasFixedSize(false);
            messagesList.setItemViewCacheSize(25);

            RecyclerView.RecycledViewPool pool = messagesList.getRecycledViewPool();
            pool.setMaxRecycledViews(0, 40);

            messages = new ArrayList<>();

            final String placeholderAvatar =
                    userAvatarUrl;

            messageAdapter = new MessageAdapter(
                    messages,
                    placeholderAvatar,
                    isGroup
            );

            messageAdapter.handler =
                    new ActionDispatcher(9, this, placeholderAvatar, false);

            messagesList.setAdapter(messageAdapter);

            refreshReadReceiptVisibility();

            // Cached items are shown and scrolled to the last one. The first cached item's time
            // becomes oldestLoadedMillis, which relies on the cache being stored oldest first.
            if (hasCache && cached != null) {
                messages.addAll(cached);
                messageAdapter.notifyDataSetChanged();
                messagesList.scrollToPosition(messages.size() - 1);
                oldestLoadedMillis = cached.get(0).getCreatedAtMillis();

                initialLoadDone = true;
                if (shimmerLoader != null) {
                    shimmerLoader.stopShimmer();
                    shimmerLoader.setVisibility(View.GONE);
                    shimmerLoader.setAlpha(0f);
                }
                if (messagesList != null) {
                    messagesList.setVisibility(View.VISIBLE);
                    messagesList.setAlpha(1f);
                }
            }
            // Change animations are off so that in-place updates, such as upload progress, don't
            // flash.
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setSupportsChangeAnimations(false);
            animator.setAddDuration(180);
            animator.setRemoveDuration(150);
            animator.setMoveDuration(180);
            messagesList.setItemAnimator(animator);

            // Swipes are handled by DragTouchHelper over the same messages list, reporting to
            // ChatActivityCallbacks code 0.
            ItemTouchHelper swipeHelper = new ItemTouchHelper(new DragTouchHelper(this, messages, new ChatActivityCallbacks(this, 0)));
            swipeHelper.attachToRecyclerView(messagesList);

            messagesList.addOnScrollListener(new FeedScrollListener(this, 0));
        }

        EditText etMessage = findViewById(R.id.etMessageInput);
        ImageView btnSend = findViewById(R.id.btnSendMessage);

        View btnAttach = findViewById(R.id.btnAddAttachment);
        recordVoiceButton = findViewById(R.id.btnRecordVoice);
        voiceRecordingBar = findViewById(R.id.layoutVoiceRecordingBar);
        recordingDot = findViewById(R.id.dotVoiceRecording);
        voiceRecordTimer = findViewById(R.id.txtVoiceRecordTimer);
        cancelVoiceButton = findViewById(R.id.btnCancelVoiceRecord);
        sendVoiceButton = findViewById(R.id.btnSendVoiceRecord);

        if (recordVoiceButton != null)
            recordVoiceButton.setOnClickListener(new ChatActionListener(this, 0));
        if (cancelVoiceButton != null)
            cancelVoiceButton.setOnClickListener(new ChatActionListener(this, 4));
        if (sendVoiceButton != null)
            sendVoiceButton.setOnClickListener(new ChatActionListener(this, 5));

        mentionSuggestionsCard = findViewById(R.id.cardMentionSuggestions);
        mentionSuggestionsList = findViewById(R.id.rvMentionSuggestions);

        if (mentionSuggestionsList != null) {
            mentionSuggestionsList.setLayoutManager(new LinearLayoutManager(
                    this));
            mentionAdapter = new MultiTypeAdapter(new ChatActivityCallbacks(this, 1));
            mentionSuggestionsList.setAdapter(mentionAdapter);
        }
        executor.execute(new ChatViewTask(this, 3));

        typingIndicator = findViewById(R.id.layoutTypingIndicator);
        typingAvatar = findViewById(R.id.imgTypingUserAvatar);
        typingDot1 = findViewById(R.id.dotTyping1);
        typingDot2 = findViewById(R.id.dotTyping2);
        typingDot3 = findViewById(R.id.dotTyping3);
        typingText = findViewById(R.id.txtTypingIndicator);

        if (etMessage != null) {
            // MentionTextWatcher gets both the send button and the input, and ItemClickListener
            // code 4 handles taps on send.
            etMessage.setOnFocusChangeListener(new ChatFocusListener(this, 0));
            etMessage.setOnClickListener(new ChatActionListener(this, 7));
            etMessage.addTextChangedListener(new MentionTextWatcher(this, btnSend, etMessage));
        }

        if (btnSend != null && etMessage != null) {
            btnSend.setOnClickListener(new ItemClickListener(this, etMessage, btnSend, 4));
        }

        if (btnAttach != null) {
            btnAttach.setOnClickListener(new ChatActionListener(this, 8));
        }

        ImageView btnVideoCall = findViewById(R.id.btnVideoCall);

        ImageView btnAudioCall = findViewById(R.id.btnAudioCall);

        // Official chats lose both call buttons; the listeners are still attached.
        if (isOfficialAccount) {
            if (btnVideoCall != null) btnVideoCall.setVisibility(View.GONE);
            if (btnAudioCall != null) btnAudioCall.setVisibility(View.GONE);
        }

        if (btnVideoCall != null) {
            btnVideoCall.setOnClickListener(new ChatCallClickListener(this, userAvatarUrl, 0));
        }
        if (btnAudioCall != null) {
            btnAudioCall.setOnClickListener(new ChatCallClickListener(this, userAvatarUrl, 1));
        }

        View btnMenu = findViewById(R.id.btnChatMenu);
        if (btnMenu != null) {
            btnMenu.setOnClickListener(new ChatActionListener(this, 9));
        }
        // Registers for block changes; onDestroy removes the registration.
        BlockManager.getInstance().addListener(this);

        if (!TextUtils.isEmpty(conversationId)) {
            // Firestore rejects limitToLast without an orderBy; the 25 newest results still arrive
            // in ascending createdAt order, matching the oldest-first list.
            Query query = firestore.collection("conversations").document(conversationId).collection("messages").orderBy("createdAt");

            // Same query limited to the last 25 messages
            messagesListener = query.limitToLast(25L).addSnapshotListener(new ChatUpdateListener(this, 3));
        }

        if (!TextUtils.isEmpty(conversationId)) {
            // Any earlier registration is removed first, so only one listener feeds
            // ChatUpdateListener code 2.
            if (conversationDocListener != null) conversationDocListener.remove();

            conversationDocListener = firestore.collection("conversations").document(conversationId).addSnapshotListener(new ChatUpdateListener(this, 2));
        }

        // Direct chats also watch the peer's user document and the current user's blocked_by entry
        // for the peer, then apply the block state; groups start the conversation listener
        // instead.
        if (!isGroup) {
            if (!TextUtils.isEmpty(userId)) {
                userListener = firestore.collection("users").document(userId).addSnapshotListener(new ChatUpdateListener(this, 4));
            }
            if (!TextUtils.isEmpty(userId)
                    && !TextUtils.isEmpty(currentUserId)
                    && !isGroup) {
                if (blockedByListener != null) {
                    blockedByListener.remove();
                }
                blockedByListener = firestore.collection("users").document(currentUserId).collection("blocked_by").document(userId).addSnapshotListener(new ChatUpdateListener(this, 0));
            }
            updateChatInputState();
        } else {
            listenToConversation();
        }

        // Opening the chat zeroes its unread counters.
        markConversationRead();

        if (isOfficialAccount) {
            showRepliesDisabled();
        }
    }

    @Override
    public final void onDestroy() {
        // Tears down everything the screen started: saves the message cache, frees sound and voice
        // playback, cancels recording, unregisters the block listener, clears typing, removes the
        // Firestore listeners, cancels pending timed deletions, dismisses any dialog and stops the
        // executor.
        super.onDestroy();

        isForeground = false;
        clearActiveConversationIf(conversationId);
        if (messages != null && !messages.isEmpty() && !TextUtils.isEmpty(conversationId)) {
            BooleanCallback.getInstance().saveMessages(this, conversationId, messages);
        }
        if (soundPool != null) {
            try {
                soundPool.release();
            } catch (Exception ignored) {
            }
            soundPool = null;
        }
        VoiceMessagePlayer.getInstance().release2();

        VoiceRecorder recorder =
                voiceRecorder;

        if (recorder != null) {
            recorder.cancel();
        }

        BlockManager.getInstance().removeListener(this);

        // Writing false keeps the peer from seeing a stale typing indicator.
        setTypingStatus(false);

        resetTypingDots();

        if (pendingRequest != null) {
            pendingRequest.remove();
            pendingRequest = null;
        }
        if (conversationDocListener != null) {
            conversationDocListener.remove();
            conversationDocListener = null;
        }
        if (messagesListener != null) {
            messagesListener.remove();
        }

        if (userListener != null) {
            userListener.remove();
        }

        if (blockedByListener != null) {
            blockedByListener.remove();
            blockedByListener = null;
        }

        // Cancelling under the map's lock keeps a concurrent scheduleDeletion or deleteMessage
        // from racing with the clear.
        synchronized (scheduledDeletions) {
            for (Runnable item : scheduledDeletions.values()) {
                deletionHandler.removeCallbacks(item);
            }
            scheduledDeletions.clear();
        }

        if (activeDialog != null && activeDialog.isShowing()) {
            try {
                activeDialog.dismiss();
            } catch (Exception ignored) {
            }
            activeDialog = null;
        }
        executor.shutdown();
    }

    @Override
    public final void onPause() {
        // Leaving the screen releases the active id, saves the cache, deletes the received
        // view-once texts seen, stops playback and clears typing.
        super.onPause();
        isForeground = false;

        clearActiveConversationIf(conversationId);
        if (messages != null && !messages.isEmpty() && !TextUtils.isEmpty(conversationId)) {
            BooleanCallback.getInstance().saveMessages(this, conversationId, messages);
        }
        if (!viewOnceIds.isEmpty() && !TextUtils.isEmpty(conversationId)) {
            // The set is copied and cleared before deleting, so each id is deleted once even if
            // more ids arrive meanwhile.
            ArrayList<String> toDelete =
                    new ArrayList<>(viewOnceIds);

            viewOnceIds.clear();

            for (String id : toDelete) {
                deleteMessage(id, null);
            }
        }
        VoiceMessagePlayer.getInstance().release2();

        setTypingStatus(false);

    }

    @Override
    public final void onResume() {
        // Reclaims the active id, cancels this chat's notification posted under the absolute hash
        // of the conversation id with a null tag, refreshes the badge, re-checks read receipts and
        // marks the chat read. Errors from cancelling are ignored.
        super.onResume();
        isForeground = true;
        activeConversationId = conversationId;

        if (!TextUtils.isEmpty(conversationId)) {
            try {
                int notiId = Math.abs(conversationId.hashCode());

                NotificationPoster helper = new NotificationPoster(this);
                helper.notificationManager.cancel((String) null, notiId);
            } catch (Exception ignored) {
            }
            BadgeUpdater.refresh(this);
        }

        refreshReadReceiptVisibility();

        markConversationRead();
    }

    /**
     * Reads the per-chat setting stored under "disappearing_" plus the conversation id; 0 when it
     * is unset or there is no conversation.
     */
    public final long getDisappearingSeconds() {
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }

        SharedPreferences prefs =
                getSharedPreferences("sangfy_chat_settings", MODE_PRIVATE);

        return prefs.getLong("disappearing_" + conversationId, 0);
    }

    /**
     * Formats a video length as minutes:seconds. Example: 125,000 ms gives 125,000 / 60,000 = 2
     * minutes and 125 % 60 = 5 seconds, so "2:05". Any failure, including absent duration
     * metadata, gives "0:15"; the retriever is released either way.
     */
    public final String getVideoDurationLabel(Uri uri) {
        MediaMetadataRetriever retriever =
                new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);

            long durationMs =
                    Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return String.format(Locale.getDefault(), "%d:%02d", durationMs / 60000, (durationMs / 1000) % 60);
        } catch (Exception e) {
            return "0:15";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stops the shimmer and shows the list; alpha is reset as well, undoing any earlier fade.
     */
    public final void hideShimmer() {
        if (shimmerLoader != null) {
            shimmerLoader.stopShimmer();
            shimmerLoader.setVisibility(View.GONE);
            shimmerLoader.setAlpha(0f);
        }
        if (messagesList != null) {
            messagesList.setVisibility(View.VISIBLE);
            messagesList.setAlpha(1f);
        }
    }

    /**
     * Fades the older-messages spinner out over 160 ms, then runs ChatViewTask code 0.
     */
    public final void hideOlderLoader() {
        if (olderMessagesLoader != null) {
            olderMessagesLoader.animate()
                    .alpha(0f)
                    .setDuration(160)
                    .withEndAction(new ChatViewTask(this, 0))
                    .start();
        }
    }

    /**
     * The MIME check comes first and avoids opening the media; otherwise the has-video metadata
     * decides, and unreadable sources count as not video.
     */
    public final boolean isVideoUri(Uri uri, String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) return true;
        MediaMetadataRetriever retriever =
                new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);

            String isVideo =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);

            return "yes".equalsIgnoreCase(isVideo);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Joins a group call as a non-caller. A running call screen that isn't finishing is brought
     * back to the front instead. Otherwise the user's per-call document callId_uid is marked
     * ongoing and CallActivity starts with the conversation as target; the call type defaults to
     * video.
     */
    public final void joinActiveCall(String callId, String callType) {
        if (TextUtils.isEmpty(callId)) {
            Toast.makeText(this, "Active call not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // A running call screen is brought back instead of joining again
        Activity runningCall = CallActivity.activeInstance;
        if (runningCall != null && !runningCall.isFinishing()) {
            Intent intent = new Intent(this, CallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            firestore.collection("calls").document(new StringBuilder(callId).append("_").append(user.getUid()).toString()).update("status", "ongoing");
        }
        String intentAvatar = getIntent().getStringExtra("user_avatar");
        String targetAvatar = intentAvatar == null ? "" : intentAvatar;
        String type = TextUtils.isEmpty(callType) ? "video" : callType;
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("call_id", callId);
        intent.putExtra("is_caller", false);
        intent.putExtra("is_group", true);
        intent.putExtra("call_type", type);
        intent.putExtra("target_id", conversationId);
        intent.putExtra("target_name", userName != null && !userName.isEmpty() ? userName : "Group Call");
        intent.putExtra("target_avatar", targetAvatar);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Replaces any earlier conversation listener, so repeated calls from checkFollowingAndShow
     * keep a single registration.
     */
    public final void listenToConversation() {
        if (TextUtils.isEmpty(conversationId)) return;
        if (pendingRequest != null) pendingRequest.remove();

        pendingRequest = firestore.collection("conversations").document(conversationId).addSnapshotListener(new ChatUpdateListener(this, 1));
    }

    /**
     * Zeroes the top-level unreadCount and this user's unreadCounts entry with update(), which
     * treats the dotted key as a field path and fails if the document doesn't exist;
     * TaggedFailureListener code 3 receives the same map. Then it merges the member document with
     * the user id, a server last-active time and the id of a held message.
     */
    public final void markConversationRead() {
        if (TextUtils.isEmpty(conversationId)) return;

        HashMap<String, Object> updates =
                new HashMap<>();
        updates.put("unreadCount", 0);
        if (currentUserId != null) {
            updates.put("unreadCounts." + currentUserId, 0);
        }
        firestore.collection("conversations").document(conversationId).update(updates).addOnCompleteListener(new ChatListener(this, 0)).addOnFailureListener(new TaggedFailureListener(3, this, updates));
        if (currentUserId != null) {
            HashMap<String, Object> memberUpdates =
                    new HashMap<>();
            memberUpdates.put("userId", currentUserId);
            memberUpdates.put("lastActiveAt", FieldValue.serverTimestamp());
            if (messages != null && !messages.isEmpty()) {
                // The id stored as lastReadMessageId comes from the item that
                // FirestoreQueries.fromEnd picks with 1.
                Message last =
                        (Message) FirestoreQueries.fromEnd(1, messages);
                if (last != null && last.getId() != null) {
                    memberUpdates.put("lastReadMessageId", last.getId());
                }
            }
            firestore.collection("conversations").document(conversationId).collection("members").document(currentUserId).set(memberUpdates, SetOptions.merge());
        }
    }
}
