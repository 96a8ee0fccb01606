/*
 * onBindViewHolder first resets a recycled row, then sets alignment and colours by sender and
 * picks exactly one content section from the message type and fields, then fills the text and the
 * footer. Each bind helper fills its section from Message fields; where fields are missing it
 * starts a Firestore read, and a listener class given the row's views fills them later. Static
 * state is shared by every instance: the group sender cache and the date formats. The handler and
 * readReceiptsVisible fields are set from outside after construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat screen's message list: one bubble row per message (text, image or video, voice note,
 * shared post, profile or story, call log). Taps go to the chat's MessageHandler.
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.BubbleHolder> {
    /** Group senders looked up so far: id -> {name, avatar}. */
    public static final ConcurrentHashMap<String, String[]> senderCache = new ConcurrentHashMap<>();
    /**
     * The same map object as senderCache, so an entry written under either name is seen under
     * both.
     */
    public static final ConcurrentHashMap<String, String[]> memberNames = senderCache;
    /**
     * Worked out once, when the class loads, from the offset at that moment.
     */
    public static final long zoneOffsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
    public static final DateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    public static final DateFormat weekdayFormat = new SimpleDateFormat("EEEE, h:mm a", Locale.getDefault());
    public static final DateFormat monthDayFormat = new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault());
    public static final DateFormat fullDateFormat = new SimpleDateFormat("MMM d, yyyy, h:mm a", Locale.getDefault());
    private static final Pattern MENTION = Pattern.compile("@[A-Za-z0-9_.]*[A-Za-z0-9_]");

    /**
     * Kept by reference, not copied; every entry is cast to Message when bound.
     */
    public final ArrayList messages;
    public final String peerAvatar;
    public final boolean groupChat;
    public MessageHandler handler;
    /**
     * When false, the user's own messages show a single tick even after they are read.
     */
    public boolean readReceiptsVisible = true;

    public MessageAdapter(ArrayList messages, String peerAvatar, boolean groupChat) {
        this.messages = messages;
        this.peerAvatar = peerAvatar;
        this.groupChat = groupChat;
    }

    /**
     * Each holder looks up all of its section views once; every id must exist in
     * item_chat_message, because binding uses these views without null checks.
     */
    public static final class BubbleHolder extends RecyclerView.ViewHolder {
        final LinearLayout row, bubble;
        final ImageView avatar, replyThumb, replyPlay, media, mediaPlay, voicePlay;
        final TextView sender, replyName, replyText, mediaLabel, voiceDuration, text, time;
        final View reply, mediaBox, voice, call, post, user, story, userThumbs;
        final ProgressBar uploadProgress;
        final SeekBar voiceSeek;
        final ImageView postAuthor, postVerified, postMedia, postPlay, postVideoBadge, userAvatar, thumb1, thumb2, thumb3,
                storyAvatar, storyMedia, storyPlay;
        final TextView postAuthorName, postPlaceholder, postUnavailable, postCaption, userName, userHandle, userBio,
                storyName, storySubtitle, callTitle, callInfo, callAction;
        final View postLoading;

        BubbleHolder(View v) {
            super(v);
            row = v.findViewById(R.id.layoutMsgRow);
            bubble = v.findViewById(R.id.layoutMsgBubble);
            avatar = v.findViewById(R.id.imgMsgAvatar);
            sender = v.findViewById(R.id.txtMsgSender);
            reply = v.findViewById(R.id.layoutMsgReply);
            replyName = v.findViewById(R.id.txtMsgReplyName);
            replyText = v.findViewById(R.id.txtMsgReplyText);
            replyThumb = v.findViewById(R.id.imgMsgReplyThumb);
            replyPlay = v.findViewById(R.id.imgMsgReplyPlay);
            mediaBox = v.findViewById(R.id.layoutMsgMedia);
            media = v.findViewById(R.id.imgMsgMedia);
            mediaPlay = v.findViewById(R.id.imgMsgPlay);
            mediaLabel = v.findViewById(R.id.txtMsgMediaLabel);
            uploadProgress = v.findViewById(R.id.progressMsgUpload);
            voice = v.findViewById(R.id.layoutMsgVoice);
            voicePlay = v.findViewById(R.id.btnMsgVoicePlay);
            voiceSeek = v.findViewById(R.id.seekMsgVoice);
            voiceDuration = v.findViewById(R.id.txtMsgVoiceDuration);
            post = v.findViewById(R.id.layoutMsgSharedPost);
            postAuthor = v.findViewById(R.id.imgMsgPostAuthor);
            postAuthorName = v.findViewById(R.id.txtMsgPostAuthor);
            postVerified = v.findViewById(R.id.imgMsgPostVerified);
            postMedia = v.findViewById(R.id.imgMsgPostMedia);
            postPlay = v.findViewById(R.id.imgMsgPostPlay);
            postVideoBadge = v.findViewById(R.id.imgMsgPostVideoBadge);
            postLoading = v.findViewById(R.id.progressMsgPost);
            postPlaceholder = v.findViewById(R.id.txtMsgPostPlaceholder);
            postUnavailable = v.findViewById(R.id.txtMsgPostUnavailable);
            postCaption = v.findViewById(R.id.txtMsgPostCaption);
            user = v.findViewById(R.id.layoutMsgSharedUser);
            userAvatar = v.findViewById(R.id.imgMsgUserAvatar);
            userName = v.findViewById(R.id.txtMsgUserName);
            userHandle = v.findViewById(R.id.txtMsgUserHandle);
            userBio = v.findViewById(R.id.txtMsgUserBio);
            userThumbs = v.findViewById(R.id.layoutMsgUserThumbs);
            thumb1 = v.findViewById(R.id.imgMsgUserThumb1);
            thumb2 = v.findViewById(R.id.imgMsgUserThumb2);
            thumb3 = v.findViewById(R.id.imgMsgUserThumb3);
            story = v.findViewById(R.id.layoutMsgSharedStory);
            storyAvatar = v.findViewById(R.id.imgMsgStoryAvatar);
            storyName = v.findViewById(R.id.txtMsgStoryName);
            storyMedia = v.findViewById(R.id.imgMsgStoryMedia);
            storyPlay = v.findViewById(R.id.imgMsgStoryPlay);
            storySubtitle = v.findViewById(R.id.txtMsgStorySubtitle);
            call = v.findViewById(R.id.layoutMsgCall);
            callTitle = v.findViewById(R.id.txtMsgCallTitle);
            callInfo = v.findViewById(R.id.txtMsgCallInfo);
            callAction = v.findViewById(R.id.btnMsgCallAction);
            text = v.findViewById(R.id.txtMsgText);
            time = v.findViewById(R.id.txtMsgTime);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public BubbleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because the
        // RecyclerView adds the row itself.
        return new BubbleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(BubbleHolder h, int position) {
        Message m = (Message) messages.get(position);
        Context ctx = h.itemView.getContext();
        boolean mine = m.isSentByMe();
        // A null type counts as "text". Lowercasing with Locale.ROOT makes "IMAGE" and "image"
        // take the same branch.
        String type = m.getType() != null ? m.getType().toLowerCase(Locale.ROOT) : "text";

        h.row.setGravity(mine ? Gravity.END : Gravity.START);
        h.bubble.setBackgroundResource(mine ? R.drawable.gradient_purple_pink : R.drawable.bg_reply_box_dark);
        h.text.setTextColor(mine ? Color.WHITE : Color.parseColor("#E2E8F0"));
        // Rows are recycled, so every optional section is hidden and the bubble listeners are
        // cleared before binding; otherwise a row that last showed a voice note could keep it
        // under a text message.
        for (View section : new View[]{h.sender, h.reply, h.mediaBox, h.voice, h.post, h.user, h.story, h.call, h.text}) {
            section.setVisibility(View.GONE);
        }
        h.bubble.setOnClickListener(null);
        h.bubble.setOnLongClickListener(null);

        // Received messages show the sender's avatar: the peer's in a 1:1 chat, each member's in a group.
        h.avatar.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (!mine) {
            String avatarUrl = peerAvatar;
            // In a group, a cached name and avatar win over the ones stored on the message. On a
            // miss the message's own avatar shows, and a users/{senderId} read starts that is
            // handed this position.
            if (groupChat) {
                String name = m.getSenderName();
                String[] cached = senderCache.get(m.getSenderId() != null ? m.getSenderId() : "");
                if (cached != null) {
                    name = cached[0];
                    avatarUrl = cached[1];
                } else {
                    avatarUrl = m.getSenderAvatar();
                    if (!TextUtils.isEmpty(m.getSenderId())) {
                        FirebaseFirestore.getInstance().collection("users").document(m.getSenderId()).get()
                                .addOnSuccessListener(new SenderInfoListener(this, m.getSenderId(), position));
                    }
                }
                // A group sender with no known name shows as "Member".
                h.sender.setText(TextUtils.isEmpty(name) ? "Member" : name);
                h.sender.setVisibility(View.VISIBLE);
            }
            ((RequestBuilder) Glide.with(ctx).load(avatarUrl).placeholder(R.drawable.avatar_male)).into(h.avatar);
        }

        // A deleted message returns before the long-press listener is set, so it offers no
        // actions, and its footer has the bare time with no edited mark or ticks.
        if (m.isDeleted()) {
            h.text.setText("🚫 This message was deleted");
            h.text.setVisibility(View.VISIBLE);
            h.time.setText(m.getTime());
            return;
        }
        h.bubble.setOnLongClickListener(new LongPressActionListener(this, m, 1));

        // Story replies also carry a replyTo id, but they show in the story card, which uses that
        // id as a story id when needed, so they get no quote block.
        if (!TextUtils.isEmpty(m.getReplyToMessageId()) && !type.startsWith("story")) {
            bindReply(h, m, ctx);
        }

        // The branch order decides precedence: call, voice, story, post, profile, then media. A
        // message of type "text" that carries a sharedStoryMediaUrl shows as a story card, and one
        // with both a sharedPostId and a mediaUrl shows as a post.
        boolean storyItem = type.startsWith("story") || "shared_story".equals(type) || !TextUtils.isEmpty(m.getSharedStoryMediaUrl());
        if ("call".equals(type)) {
            bindCall(h, m);
        } else if ("voice".equals(type)) {
            h.voice.setVisibility(View.VISIBLE);
            // A voice note's length is read from the videoDuration field and shows as "0:00" when
            // it is empty.
            String duration = !TextUtils.isEmpty(m.getVideoDuration()) ? m.getVideoDuration() : "0:00";
            h.voiceDuration.setText(duration);
            h.voiceSeek.setProgress(0);
            h.voicePlay.setImageResource(R.drawable.ic_play_arrow);
            h.voicePlay.setOnClickListener(new ChatClickHandler(this, m.getMediaUrl(), ctx, m, h.voicePlay, h.voiceSeek, h.voiceDuration, duration));
            h.voiceSeek.setOnSeekBarChangeListener(new SeekBarProgressListener(m));
        } else if (storyItem) {
            bindStory(h, m, ctx, type);
        } else if ("shared_post".equals(type) || !TextUtils.isEmpty(m.getSharedPostId())) {
            bindPost(h, m, ctx);
        } else if ("profile_share".equals(type) || !TextUtils.isEmpty(m.getSharedUserId())) {
            bindProfile(h, m, ctx);
        } else if ("image".equals(type) || "video".equals(type) || !TextUtils.isEmpty(m.getMediaUrl()) || m.isUploading()) {
            bindMedia(h, m, ctx, "video".equals(type));
        }

        String body = m.getText();
        // A shared post shows the note its sender wrote, not the stand-in text of one without a note.
        if (!TextUtils.isEmpty(body) && !"call".equals(type) && !"voice".equals(type)
                && !("shared_post".equals(type) && "📎 Shared a post".equals(body)) && !"profile_share".equals(type)) {
            h.text.setText(withMentions(ctx, body, mine));
            // ClickableSpans set by withMentions receive taps only when the TextView has a
            // LinkMovementMethod.
            h.text.setMovementMethod(LinkMovementMethod.getInstance());
            h.text.setVisibility(View.VISIBLE);
        }

        // The footer is built in a fixed order; for example, an edited, view-once message of mine
        // that has been read gives "3:05 PM · edited · 👁 View once  ✓✓".
        StringBuilder footer = new StringBuilder(m.getTime() != null ? m.getTime() : "");
        if (m.isEdited()) footer.append(" · edited");
        if ("view_once".equalsIgnoreCase(m.getViewMode())) footer.append(" · 👁 View once");
        else if ("24h".equalsIgnoreCase(m.getViewMode())) footer.append(" · ⏳ 24h");
        if (mine) {
            // A message counts as seen when its read flag is set or readBy holds more than one
            // entry.
            boolean seen = m.isRead() || (m.getReadBy() != null && m.getReadBy().size() > 1);
            // An upload in progress shows the hourglass whatever the read state; otherwise "✓✓"
            // needs both readReceiptsVisible and seen.
            footer.append(m.isUploading() ? "  ⏳" : readReceiptsVisible && seen ? "  ✓✓" : "  ✓");
        }
        h.time.setText(footer);
    }

    private void bindReply(BubbleHolder h, Message m, Context ctx) {
        h.reply.setVisibility(View.VISIBLE);
        // The sender stores "You" when quoting her own message; to anyone else that is the sender.
        boolean quotedSelf = "You".equals(m.getReplyToSenderName()) && !m.isSentByMe() && !TextUtils.isEmpty(m.getSenderName());
        h.replyName.setText(quotedSelf ? m.getSenderName() : m.getReplyToSenderName());
        h.replyText.setText(m.getReplyToText());
        h.reply.setOnClickListener(new MessageClickListener2(this, m, 0));
        String thumb = m.getReplyToMediaUrl();
        boolean video = "video".equalsIgnoreCase(m.getReplyToMediaType());
        h.replyPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        h.replyThumb.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(thumb)) {
            h.replyThumb.setVisibility(View.VISIBLE);
            // The thumbnail is treated as a video, so its first frame is loaded, when the quoted
            // type is video or the URL ends in ".mp4".
            loadMediaPreview(ctx, h.replyThumb, thumb, video || thumb.endsWith(".mp4"));
        } else if ("📷 Photo".equals(m.getReplyToText()) || "🎥 Video".equals(m.getReplyToText())) {
            // An older reply that kept no thumbnail: the original message is looked up once.
            h.replyThumb.setVisibility(View.VISIBLE);
            // The lookup needs the open chat's conversation id; without one the thumbnail view is
            // shown but nothing is loaded into it.
            String cid = ChatActivity.activeConversationId;
            if (!TextUtils.isEmpty(cid)) {
                FirebaseFirestore.getInstance().collection("conversations").document(cid).collection("messages")
                        .whereEqualTo("messageId", m.getReplyToMessageId()).limit(1L).get()
                        .addOnSuccessListener(new TaskResultHandler(this, m, h.replyPlay, ctx, h.replyThumb));
            }
        }
    }

    private void bindMedia(BubbleHolder h, Message m, Context ctx, boolean video) {
        h.mediaBox.setVisibility(View.VISIBLE);
        boolean viewOnce = "view_once".equalsIgnoreCase(m.getViewMode());
        h.uploadProgress.setVisibility(m.isUploading() ? View.VISIBLE : View.GONE);
        h.uploadProgress.setProgress(m.getUploadProgress());
        h.mediaLabel.setVisibility(View.GONE);
        h.mediaPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        // Only recipients get the cover; the sender of view-once media sees it normally. The label
        // changes to "Opened" once the message is marked viewed.
        if (viewOnce && !m.isSentByMe()) {
            // View-once media stays covered until it is opened full screen.
            h.media.setImageResource(R.drawable.bg_image_placeholder);
            h.mediaLabel.setText(m.isViewed() ? "Opened" : video ? "👁 View once video" : "👁 View once photo");
            h.mediaLabel.setVisibility(View.VISIBLE);
            h.mediaPlay.setVisibility(View.GONE);
            h.mediaBox.setOnClickListener(new ChatClickListener(this, true, m, ctx));
            return;
        }
        // While uploading, the local URI is shown when there is one, so the preview appears before
        // any remote URL exists.
        String source = m.isUploading() && !TextUtils.isEmpty(m.getLocalMediaUri()) ? m.getLocalMediaUri() : m.getMediaUrl();
        loadMedia(ctx, h.media, source, video);
        // The listener kind tells MessageClickListener2 which case it is: 5 while uploading, 4 for
        // a video, 3 for an image.
        h.mediaBox.setOnClickListener(new MessageClickListener2(this, m, m.isUploading() ? 5 : video ? 4 : 3));
    }

    private void bindCall(BubbleHolder h, Message m) {
        h.call.setVisibility(View.VISIBLE);
        boolean video = "video".equalsIgnoreCase(m.getCallType());
        boolean active = "active".equalsIgnoreCase(m.getCallStatus());
        h.callTitle.setText(video ? "📹 Video call" : "📞 Voice call");
        String status = m.getCallStatus();
        // As writeCallMessage: a rejected call shows like a missed one; "Calling..."/"Connecting..." are no duration.
        String duration = "Calling...".equalsIgnoreCase(m.getCallDuration()) || "Connecting...".equalsIgnoreCase(m.getCallDuration()) ? "" : m.getCallDuration();
        // Examples: an active call reads "Ongoing"; status "ended" with duration "2:15" reads
        // "2:15"; status "ended" with duration "Calling..." falls through to "ended".
        h.callInfo.setText(active ? "Ongoing" : "missed".equalsIgnoreCase(status) || "rejected".equalsIgnoreCase(status) ? "Missed call"
                : !TextUtils.isEmpty(duration) ? duration : status != null ? status : "");
        h.callAction.setText(active ? "Join" : "Call back");
        // The same flag drives both the button label and the listener, so Join and Call back act
        // differently.
        h.callAction.setOnClickListener(new MessageClickListener(this, active, m, video, 0));
    }

    private void bindPost(BubbleHolder h, Message m, Context ctx) {
        h.post.setVisibility(View.VISIBLE);
        // The lambda captures this message when the row is bound, so a recycled row opens the post
        // of its latest bind.
        h.post.setOnClickListener(v -> ctx.startActivity(new Intent(ctx, PostDetailActivity.class).putExtra("post_id", m.getSharedPostId())));
        String mediaUrl = m.getSharedPostMediaUrl();
        boolean video = "video".equalsIgnoreCase(m.getSharedPostType());
        // An empty author name shows a fixed fallback name until the post read fills the real one.
        h.postAuthorName.setText(!TextUtils.isEmpty(m.getSharedPostAuthorName()) ? m.getSharedPostAuthorName() : "Sangfy User");
        ((RequestBuilder) Glide.with(ctx).load(m.getSharedPostAuthorAvatar()).placeholder(R.drawable.avatar_male)).into(h.postAuthor);
        h.postVerified.setVisibility(m.isSharedPostAuthorVerified() ? View.VISIBLE : View.GONE);
        h.postCaption.setText(m.getSharedPostCaption());
        h.postCaption.setVisibility(TextUtils.isEmpty(m.getSharedPostCaption()) ? View.GONE : View.VISIBLE);
        h.postPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        h.postVideoBadge.setVisibility(video ? View.VISIBLE : View.GONE);
        h.postUnavailable.setVisibility(View.GONE);
        // A media URL stored on the message shows at once; without one, the spinner and
        // placeholder stay until SharedPostBinder runs.
        boolean known = !TextUtils.isEmpty(mediaUrl);
        h.postLoading.setVisibility(known ? View.GONE : View.VISIBLE);
        h.postPlaceholder.setVisibility(known ? View.GONE : View.VISIBLE);
        if (known) loadMedia(ctx, h.postMedia, mediaUrl, video);
        // The post read starts whenever an id is present, even when the media is known, and the
        // binder is given the author, badge and unavailable views as well.
        if (!TextUtils.isEmpty(m.getSharedPostId())) {
            CircularProgressDrawable spinner = new CircularProgressDrawable(ctx);
            FirebaseFirestore.getInstance().collection("posts").document(m.getSharedPostId()).get()
                    .addOnSuccessListener(new SharedPostBinder(this, mediaUrl, m, ctx, h.postMedia, spinner, h.postPlay, h.postVideoBadge,
                            h.postLoading, h.postPlaceholder, h.postUnavailable, h.postAuthorName, h.postAuthor, h.postVerified));
        }
    }

    private void bindProfile(BubbleHolder h, Message m, Context ctx) {
        h.user.setVisibility(View.VISIBLE);
        h.userName.setText(m.getSharedUserName());
        String handle = m.getSharedUserHandle();
        // The handle gets exactly one leading "@": "ana" becomes "@ana", and "@ana" stays as it
        // is.
        h.userHandle.setText(TextUtils.isEmpty(handle) ? "" : handle.startsWith("@") ? handle : "@" + handle);
        h.userBio.setText(m.isSharedUserIsPrivate() ? "🔒 Private account" : m.getSharedUserBio());
        ((RequestBuilder) Glide.with(ctx).load(m.getSharedUserAvatar()).placeholder(R.drawable.avatar_male)).into(h.userAvatar);
        MessageClickListener3 open = new MessageClickListener3(m, ctx, 2);
        h.user.setOnClickListener(open);
        h.userThumbs.setVisibility(View.GONE);
        // A private profile returns here, so it shows no thumbnails and starts no posts query.
        if (m.isSharedUserIsPrivate()) return;
        List<String> thumbs = m.getSharedUserPostThumbnails();
        // Thumbnails stored on the message are used first; only without them are up to three posts
        // of that user queried, in no order the query sets.
        if (thumbs != null && !thumbs.isEmpty()) {
            showThumbnails(ctx, thumbs, h.userThumbs, h.thumb1, h.thumb2, h.thumb3, open);
        } else if (!TextUtils.isEmpty(m.getSharedUserId())) {
            FirebaseFirestore.getInstance().collection("posts").whereEqualTo("userId", m.getSharedUserId()).limit(3L).get()
                    .addOnSuccessListener(new DocumentResultHandler(this, m, ctx, h.userThumbs, h.thumb1, h.thumb2, h.thumb3, open));
        }
    }

    private void bindStory(BubbleHolder h, Message m, Context ctx, String type) {
        h.story.setVisibility(View.VISIBLE);
        boolean reacted = "story_reaction".equals(type);
        boolean replied = "story_reply".equals(type);
        boolean mine = m.isSentByMe();
        String mediaUrl = m.getSharedStoryMediaUrl();
        boolean video = "video".equalsIgnoreCase(m.getSharedStoryType());
        String author = m.getSharedStoryAuthorName();
        h.storyPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        h.storyName.setText(author);
        // The author gets the same single leading "@" as a profile handle, and an empty author
        // stays empty.
        String at = TextUtils.isEmpty(author) ? "" : author.startsWith("@") ? author : "@" + author;
        // Chosen by type, then by sender; for example, a received story_reply reads "Replied to
        // your story", and a plain share of mine by author "ana" reads "You sent @ana's story".
        h.storySubtitle.setText(reacted ? (mine ? "You reacted to their story" : "Reacted to your story")
                : replied ? (mine ? "You replied to their story" : "Replied to your story")
                : mine ? "You sent " + at + "'s story" : at + "'s story");
        ((RequestBuilder) Glide.with(ctx).load(m.getSharedStoryAuthorAvatar()).placeholder(R.drawable.avatar_male)).into(h.storyAvatar);
        h.story.setOnClickListener(new MessageClickListener3(m, ctx, 1));
        if (!TextUtils.isEmpty(mediaUrl)) {
            loadStoryPreview(ctx, h.storyMedia, mediaUrl, video);
        } else {
            h.storyMedia.setImageResource(R.drawable.bg_image_placeholder);
        }
        // The story id falls back to the reply id, and the story is read only when its media or
        // its author is missing from the message.
        String storyId = !TextUtils.isEmpty(m.getSharedStoryId()) ? m.getSharedStoryId() : m.getReplyToMessageId();
        if (!TextUtils.isEmpty(storyId) && (TextUtils.isEmpty(mediaUrl) || TextUtils.isEmpty(author))) {
            FirebaseFirestore.getInstance().collection("stories").document(storyId).get()
                    .addOnSuccessListener(new SharedStoryBinder(this, m, h.storyMedia, ctx, h.storyName, h.storySubtitle,
                            reacted, mine, replied, h.storyAvatar, h.storyPlay));
        }
    }

    /** @mentions in a message are bold and open that user's profile. */
    private CharSequence withMentions(Context ctx, String body, boolean mine) {
        // Without any "@" the plain string is returned and no span is built.
        if (body.indexOf('@') < 0) return body;
        SpannableString s = new SpannableString(body);
        Matcher matcher = MENTION.matcher(body);
        // White stands out on the sender's own gradient bubble; other bubbles use purple_light.
        int color = mine ? Color.WHITE : ctx.getColor(R.color.purple_light);
        while (matcher.find()) {
            // The username passed to the span is the match without its "@", so "@ana.lee" gives
            // "ana.lee".
            s.setSpan(new UsernameClickableSpan(this, ctx, matcher.group().substring(1), color),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** Opens the long-press options for a message. */
    public void showActions(View view, Message message) {
        // Builds the same listener kind the bubble uses and calls it directly, so code other than
        // a long press can open the same options.
        new LongPressActionListener(this, message, 1).onLongClick(view);
    }

    /** Loads an image, or a video's first frame. */
    public static void loadMedia(Context context, ImageView view, String url, boolean isVideo) {
        // A null target is skipped, so callers may pass optional views.
        if (view == null) return;
        RequestBuilder request = (RequestBuilder) Glide.with(context).load(url).placeholder(R.drawable.bg_image_placeholder);
        // frameOf(0) tells Glide to decode the frame at time 0 of the video.
        if (isVideo) request = request.apply(RequestOptions.frameOf(0L));
        request.into(view);
    }

    /**
     * Delegates to loadMedia without change, as loadStoryPreview below does.
     */
    public static void loadMediaPreview(Context context, ImageView view, String url, boolean isVideo) {
        loadMedia(context, view, url, isVideo);
    }

    public static void loadStoryPreview(Context context, ImageView view, String url, boolean isVideo) {
        loadMedia(context, view, url, isVideo);
    }

    /** Shows up to three post thumbnails of a shared profile; each opens the profile. */
    public static void showThumbnails(Context context, List<String> urls, View container, ImageView first, ImageView second,
                                      ImageView third, MessageClickListener3 listener) {
        if (container == null) return;
        container.setVisibility(View.VISIBLE);
        ImageView[] views = {first, second, third};
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) continue;
            // Slots past the end of the list become INVISIBLE, not GONE, so they keep their space;
            // with two URLs the third slot stays blank. A URL counts as a video when it ends in
            // ".mp4" or contains "/video/".
            if (i < urls.size()) {
                String url = urls.get(i);
                views[i].setVisibility(View.VISIBLE);
                loadMedia(context, views[i], url, url != null && (url.endsWith(".mp4") || url.contains("/video/")));
                views[i].setOnClickListener(listener);
            } else {
                views[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
